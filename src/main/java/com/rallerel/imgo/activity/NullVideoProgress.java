package com.rallerel.imgo.activity;

/**
 * A progress source that always reports 0 for both values.
 */
class NullVideoProgress implements com.alnonia.videotracker.f.b {
    
    @Override
    public double a() {
        return 0;
    }
    
    
    @Override
    public double b() {
        return 0;
    }
}
