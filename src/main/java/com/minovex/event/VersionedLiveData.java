/*
 * Extends MutableLiveData so observers added through observe get only values set after they
 * subscribed, unless the value is a sticky EventState. Every setValue or postValue bumps a version
 * counter. observe wraps each observer with the version current at that moment, and the wrapper
 * forwards a value only once the counter has moved past it.
 */
package com.minovex.event;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class VersionedLiveData<T> extends MutableLiveData<T> {
  private int version;

  // The flag is not used.
  public VersionedLiveData(boolean ignored) {
  }

  @Override
  public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {
    super.observe(owner, new VersionedObserver<>(observer, version, this));
  }

  @Override
  public void postValue(T value) {
    version++;

    super.postValue(value);
  }

  @Override
  public void setValue(T value) {
    version++;
    super.setValue(value);
  }

  private static class VersionedObserver<T> implements Observer<T> {
    private Observer<? super T> delegate;
    private int observedVersion;
    private VersionedLiveData<T> owner;

    public VersionedObserver(
        Observer<? super T> delegate,
        int observedVersion,
        VersionedLiveData<T> owner) {
      this.delegate = delegate;
      this.observedVersion = observedVersion;
      this.owner = owner;
    }

    @Override
    public void onChanged(T t) {
      if (t != null && t instanceof EventState) {
        EventState e = (EventState) t;
        // Sticky events bypass the version check, so any observer, even one added later, gets them
        // until isHandled returns true.
        if (e.isSticky()) {
          if (!e.isHandled()) {
            delegate.onChanged(t);
          }
          return;
        }
      }

      // Example: an observer added at version 3 drops the value replayed on start; the next
      // setValue makes the version 4 and is delivered.
      if (owner.version > observedVersion) {
        if (delegate != null) {
          delegate.onChanged(t);
        }
      }
    }
  }

}
