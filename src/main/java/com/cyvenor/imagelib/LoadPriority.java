package com.cyvenor.imagelib;

public enum LoadPriority {
    LOW, NORMAL, HIGH, IMMEDIATE
}
