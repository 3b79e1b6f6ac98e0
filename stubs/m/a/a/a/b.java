// Stand-in for the policy reply m.a.a.a.b: {"code":..,"data":{"path":..}}; a() the code, b().a() the path.
package m.a.a.a;

import org.json.JSONObject;

public class b {
    public static class a {
        private final String path;

        a(String path) {
            this.path = path;
        }

        public String a() {
            return path;
        }
    }

    private final int code;
    private final a data;

    public b(JSONObject json) {
        code = json.optInt("code");
        JSONObject d = json.optJSONObject("data");
        data = d == null ? null : new a(d.optString("path"));
    }

    public int a() {
        return code;
    }

    public a b() {
        return data;
    }

    @Override
    public String toString() {
        return "b{code=" + code + ", path=" + (data == null ? null : data.path) + "}";
    }
}
