package com.mivorio.dev721458.app782728;

/**
 * The audio service's player, as its state broadcasts name it.
 */
public final class AudioPlayer {
    public enum State {
        Preparing, Playing, Paused, Stopped
    }

    private AudioPlayer() {
    }
}
