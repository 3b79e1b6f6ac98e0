// Stand-in for RxHttp's request builder: RxHttp.postForm(path) starts a form POST to AppConfig.serverUrl.
package rxhttp;

public class RxHttp {
    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(path);
    }
}
