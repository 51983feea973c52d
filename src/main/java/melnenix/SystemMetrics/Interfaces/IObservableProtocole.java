package melnenix.SystemMetrics.Interfaces;

import java.util.Observer;

/**
 * Implemented by the system metrics managers, which are java.util.Observable: observers are
 * added and removed through these calls, and setObjectChanged marks the manager changed and
 * notifies its observers with the given argument.
 */
public interface IObservableProtocole {

    void setObserver(Observer observer);

    void removeObserver(Observer observer);

    void setObjectChanged(Object object);
}
