// Stand-in for RxHttp's form request l.f.i.p: the path and form fields of a POST to AppConfig.serverUrl.
package l.f.i;

import java.util.LinkedHashMap;
import java.util.Map;

public class p {
    final String path;
    final Map<String, String> fields = new LinkedHashMap<>();

    p(String path) {
        this.path = path;
    }

    public static p n(String path) {
        return new r(path);
    }

    public p d(String key, Object value) {
        fields.put(key, String.valueOf(value));
        return this;
    }
}
