// Stand-in for the observer base h.a.a.g.a: e() onNext, a() onComplete, onError.
package h.a.a.g;

public abstract class a<T> {
    public abstract void e(T value);

    public abstract void a();

    public abstract void onError(Throwable e);
}
