package com.rallerel.imgo.util;

/**
* place holder
*/
class Placeholder {}
