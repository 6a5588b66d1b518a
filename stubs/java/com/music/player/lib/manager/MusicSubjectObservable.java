// Replacement for the music player library's observable that carries MusicStatus to observers.
package com.music.player.lib.manager;

import java.util.Observable;

public class MusicSubjectObservable extends Observable {
    void send(Object arg) {
        setChanged();
        notifyObservers(arg);
    }
}
