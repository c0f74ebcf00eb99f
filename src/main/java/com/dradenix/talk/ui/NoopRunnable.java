package com.dradenix.talk.ui;

class NoopRunnable implements Runnable {
    @Override public void run() { }
}
