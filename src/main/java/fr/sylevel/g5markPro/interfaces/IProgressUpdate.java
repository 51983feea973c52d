/*
 * Callback that receives progress messages of type T as work advances.
 */
package fr.sylevel.g5markPro.interfaces;

public interface IProgressUpdate<T> {
    public void didProgress(T message);

}
