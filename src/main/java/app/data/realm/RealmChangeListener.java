package app.data.realm;

/**
 * A single method, so a lambda can implement it; T is the observed value's type.
 */
public interface RealmChangeListener<T> {
  /** Called when the listener is notified of a change. */
  void onChange(T element);
}
