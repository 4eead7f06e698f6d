// Stand-in for the comics reader library (com.lianyou.comicsreader), which no registry serves:
package com.lianyou.comicsreader.reader.setting;

public enum Habit {
    RIGHT_HABIT, LEFT_HABIT
}
