// Stand-in for RxHttp's observable (l.f.i.q): a pending call that g() binds to a lifecycle.
package l.f.i;

import com.rxjava.rxlife.f_2;
import com.rxjava.rxlife.h_2;

import java.util.concurrent.Callable;

public class q<T> {
    private final Callable<T> call;

    q(Callable<T> call) {
        this.call = call;
    }

    public f_2<T> g(h_2 scope) {
        return new f_2<>(call, scope);
    }
}
