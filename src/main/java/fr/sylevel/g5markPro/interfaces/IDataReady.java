/*
 * Callback that delivers a result of type T once it is ready.
 */
package fr.sylevel.g5markPro.interfaces;

public interface IDataReady<T> {
    void onUpdate(T results);
}
