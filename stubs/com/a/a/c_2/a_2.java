// Stand-in for an outside library's bus event known only by its shrunk name (com.a.a.c.a, written
// c_2/a_2 here where the name clashes): the task centre subscribes to it to reload its sign-in
// state when a task is done. Which library it belongs to is unknown and nothing in this version
// posts it, so it carries no members.
package com.a.a.c_2;

public class a_2 {
}
