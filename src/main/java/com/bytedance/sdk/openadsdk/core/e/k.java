/*
 * A mutable record that holds ad fields, several of them nested objects, with paired getters and
 * setters. Values such as g(), l(), n(), o() and R() come from the optional object x and fall back
 * to fixed defaults while x is null. Equality and hashing use only the strings k and p.
 * a(JSONObject) fills a small set of fields from JSON. S() writes much of the state into nested
 * JSON and calls the recursive helper b(FilterWord) for each filter word.
 */
package com.bytedance.sdk.openadsdk.core.e;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.longbo.wsclean.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class k {
    private int B;
    private int H;
    private int D;
    private d E;
    private AdSlot F;
    private int G;
    private int C;
    private boolean A;

    private a z;
    private g x;
    private r t;
    private b l;
    private f m;

    private String I;
    private String o;
    private int a_4;
    private j b;
    private String c;
    /**
     * Starts empty and has no setter, so b(j) is the only way to add entries; Q() checks them and
     * S() writes them in insertion order.
     */
    private List<j> d = new ArrayList<>();

    private String e;
    private List<String> f = new ArrayList<>();
    private List<String> g = new ArrayList<>();
    private String h;
    private String i;
    private int n;
    private String j;
    private String p;
    /**
     * equals and hashCode call k.equals and k.hashCode without a null check, so passing null to
     * g(String) makes both throw NullPointerException.
     */
    private String k = StringDecoder.decode("");
    private List<FilterWord> q = new ArrayList<>();
    private long r;
    private int s;
    private boolean u;
    private boolean v;
    private boolean w;

    private Map<String, Object> y;

    /**
     * Only C, D, E and H get explicit starting values here; every other field keeps the Java
     * default of 0, false or null until a setter or a(JSONObject) changes it.
     */
    public k() {
        this.C = -200;
        this.D = 0;
        this.E = new d();
        this.H = 1;
    }

    public int a() {
        return B;
    }

    public void a(int adType) {
        this.B = adType;
    }

    public int b() {
        return H;
    }

    public void b(int displayMode) {
        this.H = displayMode;
    }

    public int c() {
        return D;
    }

    public void c(int sortIndex) {
        this.D = sortIndex;
    }

    public d d() {
        return E;
    }

    public void a(d loadConfig) {
        this.E = loadConfig;
    }

    public AdSlot e() {
        return F;
    }

    public void a(AdSlot adSlot) {
        this.F = adSlot;
    }

    public boolean f() {
        // g() returns 0 while x is null, so this is false until a config object supplying 1 is
        // set.
        return g() == 1;
    }

    public int g() {
        return this.x == null ? 0 : this.x.g();
    }

    public int h() {
        return this.G;
    }

    public void d(int mode) {
        this.G = mode;
    }

    public int i() {
        return this.C;
    }

    public void e(int threshold) {
        this.C = threshold;
    }

    /**
     * Private and read only by S(), where it fills one entry of the render-config object; 0 while
     * x is null.
     */
    private int T() {
        return this.x == null ? 0 : this.x.d();
    }

    public boolean j() {
        return this.A;
    }

    public void a(boolean skippable) {
        this.A = skippable;
    }

    public boolean k() {
        // Because l() falls back to 1 when x is null, this returns true before any config is set.
        return l() == 1;
    }

    public int l() {
        return this.x == null ? 1 : this.x.a();
    }

    /**
     * The null check runs first, so x.c() is only called when x exists; false otherwise.
     */
    public boolean m() {
        return this.x != null && this.x.c();
    }

    public int n() {
        return this.x == null ? 1 : this.x.e();
    }

    public int o() {
        return this.x == null ? 0 : this.x.f();
    }

    public a p() {
        return this.z;
    }

    public void a(a info) {
        // The field is assigned before the static hook runs, so the hook receives this object with
        // the new value already in place.
        this.z = info;
        com.bytedance.sdk.openadsdk.core.widget.webview.a.a.a(this);
    }

    public g q() {
        return this.x;
    }

    public void a(g config) {
        this.x = config;
    }

    public r r() {
        return this.t;
    }

    public void a(r info) {
        this.t = info;
    }

    public void a(String url) {
        this.o = url;
    }

    public String s() {
        return this.o;
    }

    public int t() {
        return a_4;
    }

    public void f(int sourceType) {
        this.a_4 = sourceType;
    }

    public j u() {
        return b;
    }

    public void a(j bidInfo) {
        this.b = bidInfo;
    }


    public String v() {
        return c;
    }

    public void b(String title) {
        this.c = title;
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers also change what Q()
     * and S() see.
     */
    public List<j> w() {
        return d;
    }

    public void b(j bidItem) {
        // Appends without checking for duplicates or null; a null entry would make Q() and S()
        // throw when they call methods on it.
        this.d.add(bidItem);
    }

    public String x() {
        return e;
    }

    public void c(String description) {
        this.e = description;
    }

    /**
     * Like z(), this list has no setter, so callers fill it by mutating the returned list; S()
     * writes its entries in order.
     */
    public List<String> y() {
        return f;
    }

    public List<String> z() {
        return g;
    }

    public String A() {
        return h;
    }

    public void d(String iconUrl) {
        this.h = iconUrl;
    }

    public String B() {
        return i;
    }

    public void e(String buttonText) {
        this.i = buttonText;
    }

    public String C() {
        return j;
    }

    public void f(String downloadUrl) {
        this.j = downloadUrl;
    }

    public String D() {
        return k;
    }

    public void g(String uniqueKey) {
        this.k = uniqueKey;
    }

    public b E() {
        return l;
    }

    public void a(b adMeta) {
        this.l = adMeta;
    }

    public f F() {
        return m;
    }

    public void a(f interactInfo) {
        this.m = interactInfo;
    }

    public String G() {
        return p;
    }

    public void h(String posId) {
        this.p = posId;
    }

    public int H() {
        return n;
    }

    public void g(int creativeType) {
        this.n = creativeType;
    }

    public List<FilterWord> I() {
        return q;
    }

    public void a(FilterWord word) {
        // Appends without filtering; invalid or null words are only dropped later, when S() passes
        // each one through b(FilterWord).
        this.q.add(word);
    }

    public long J() {
        return r;
    }

    public void a(long duration) {
        this.r = duration;
    }

    public int K() {
        return s;
    }

    public void h(int priority) {
        this.s = priority;
    }

    public boolean L() {
        return u;
    }

    public void b(boolean muted) {
        this.u = muted;
    }

    public boolean M() {
        return v;
    }

    public void c(boolean autoPlay) {
        this.v = autoPlay;
    }

    public boolean N() {
        return w;
    }

    public void d(boolean preload) {
        this.w = preload;
    }

    public Map<String, Object> O() {
        return y;
    }

    public void a(Map<String, Object> extras) {
        this.y = extras;
    }


    public String P() {
        return I;
    }

    public void i(String sessionId) {
        this.I = sessionId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Comparing classes with getClass() means an instance of a subclass never equals an
        // instance of k.
        if (obj == null || getClass() != obj.getClass()) return false;

        k other = (k) obj;
        // p is compared with TextUtils.equals, which treats two nulls as equal, while k is
        // compared directly and must be non-null.
        return this.k.equals(other.k) && TextUtils.equals(p, other.p);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: two objects with equal k and both p null hash to k.hashCode()*31 +
        // 0.
        return k.hashCode() * 31 + (p == null ? 0 : p.hashCode());
    }

    // 列表非空且每一项都有效时返回 true；n 为 4 时至少需要 3 项
    public boolean Q() {
        if (d.isEmpty()) return false;
        // For example, n = 4 with two entries fails here before any entry is checked, while any
        // other n with a single entry that passes d() returns true.
        if (n == 4 && d.size() < 3) return false;

        for (j bid : d) {
            // The first entry whose d() returns false ends the check, so later entries are never
            // examined.
            if (!bid.d()) {
                return false;
            }
        }
        return true;
    }

    public int R() {
        return this.x == null ? -1 : this.x.b();
    }

    // 从 JSON 读取部分字段
    public void a(JSONObject adObj) {
        if (adObj == null) {
            return;
        }
        // a_4 becomes 4 even if none of the keys are present; optString yields a non-null string
        // for a missing key, so k stays non-null after loading.
        this.a_4 = 4;
        this.k = adObj.optString(StringDecoder.decode(""));
        this.o = adObj.optString(StringDecoder.decode(""));
        // A fresh b replaces any existing one on each call, so earlier values in l are lost;
        // fields not read here keep their current values.
        this.l = new b();
        this.l.d(adObj.optString(StringDecoder.decode("")));
        this.l.c(adObj.optString(StringDecoder.decode("")));
        this.l.b(adObj.optString(StringDecoder.decode("")));
    }

    // 序列化为 JSON，出错时返回已写入的部分
    public JSONObject S() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Every key comes from StringDecoder.decode, and values are put one after another, so
            // if a put throws, the returned object holds exactly the entries written before it.
            jsonObject.put(StringDecoder.decode(""), t());

            jsonObject.put(StringDecoder.decode(""), v());
            jsonObject.put(StringDecoder.decode(""), D());
            jsonObject.put(StringDecoder.decode(""), s());
            jsonObject.put(StringDecoder.decode(""), L());
            jsonObject.put(StringDecoder.decode(""), i());
            jsonObject.put(StringDecoder.decode(""), j());
            jsonObject.put(StringDecoder.decode(""), a());

            jsonObject.put(StringDecoder.decode(""), c());

            j bidInfo = u();
            // The nested object is written only when u() is set and its a() is non-empty;
            // otherwise no key is added at all.
            if (bidInfo != null && !TextUtils.isEmpty(bidInfo.a())) {
                JSONObject bidObj = new JSONObject();

                bidObj.put(StringDecoder.decode(""), bidInfo.a());
                bidObj.put(StringDecoder.decode(""), bidInfo.c());
                bidObj.put(StringDecoder.decode(""), bidInfo.b());
                jsonObject.put(StringDecoder.decode(""), bidObj);
            }
            d loadConfig = d();
            // E is set in the constructor, but a(d) can replace it with null, which is why it is
            // checked here.
            if (loadConfig != null) {
                JSONObject loadConfigObj = new JSONObject();
                loadConfigObj.put(StringDecoder.decode(""), loadConfig.a);
                loadConfigObj.put(StringDecoder.decode(""), loadConfig.b);
                loadConfigObj.put(StringDecoder.decode(""), loadConfig.c);
                loadConfigObj.put(StringDecoder.decode(""), loadConfig.d);
                loadConfigObj.put(StringDecoder.decode(""), loadConfig.e);
                loadConfigObj.put(StringDecoder.decode(""), loadConfig.f);
                jsonObject.put(StringDecoder.decode(""), loadConfigObj);
            }

            AdSlot adSlot = e();
            if (adSlot != null) {
                JSONObject slotObj = adSlot.toJsonObj();
                jsonObject.put(StringDecoder.decode(""), slotObj);
            }
            List<j> bidList = w();
            // The list field is never replaced, so this branch runs on every call and an empty
            // list still produces an empty array.
            if (bidList != null) {
                JSONArray bidsArray = new JSONArray();
                for (j item : bidList) {
                    JSONObject bidObj = new JSONObject();

                    bidObj.put(StringDecoder.decode(""), item.a());
                    bidObj.put(StringDecoder.decode(""), item.c());
                    bidObj.put(StringDecoder.decode(""), item.b());
                    bidsArray.put(bidObj);
                }
                jsonObject.put(StringDecoder.decode(""), bidsArray);
            }

            List<String> imageUrls = y();
            if (imageUrls != null) {
                JSONArray imageUrlsArray = new JSONArray();
                for (String item : imageUrls) {
                    imageUrlsArray.put(item);
                }
                jsonObject.put(StringDecoder.decode(""), imageUrlsArray);
            }

            List<String> videoUrls = z();
            if (videoUrls != null) {
                JSONArray videoUrlsArray = new JSONArray();
                for (String item : videoUrls) {
                    videoUrlsArray.put(item);
                }
                jsonObject.put(StringDecoder.decode(""), videoUrlsArray);
            }

            jsonObject.put(StringDecoder.decode(""), x());
            jsonObject.put(StringDecoder.decode(""), A());
            jsonObject.put(StringDecoder.decode(""), B());
            jsonObject.put(StringDecoder.decode(""), G());

            jsonObject.put(StringDecoder.decode(""), H());

            jsonObject.put(StringDecoder.decode(""), j());

            jsonObject.put(StringDecoder.decode(""), h());

            jsonObject.put(StringDecoder.decode(""), C());

            jsonObject.put(StringDecoder.decode(""), b());
            b adMeta = E();
            if (adMeta != null) {
                JSONObject adMetaObj = new JSONObject();
                adMetaObj.put(StringDecoder.decode(""), adMeta.c());
                adMetaObj.put(StringDecoder.decode(""), adMeta.d());
                adMetaObj.put(StringDecoder.decode(""), adMeta.b());
                adMetaObj.put(StringDecoder.decode(""), adMeta.e());
                adMetaObj.put(StringDecoder.decode(""), adMeta.f());
                adMetaObj.put(StringDecoder.decode(""), adMeta.a());
                adMetaObj.put(StringDecoder.decode(""), adMeta.g());
                jsonObject.put(StringDecoder.decode(""), adMetaObj);
            }

            f interactInfo = F();
            if (interactInfo != null) {
                JSONObject interactObj = new JSONObject();
                interactObj.put(StringDecoder.decode(""), interactInfo.a());
                interactObj.put(StringDecoder.decode(""), interactInfo.b());
                interactObj.put(StringDecoder.decode(""), interactInfo.c());
                jsonObject.put(StringDecoder.decode(""), interactObj);
            }

            List<FilterWord> filterWords = I();
            if (filterWords != null) {
                JSONArray filterWordsArray = new JSONArray();
                for (FilterWord filterWord : filterWords) {
                    // Words that are null, fail isValid(), or throw during conversion come back as
                    // null and are left out of the array.
                    JSONObject filterWordObj = b(filterWord);
                    if (filterWordObj != null) {
                        filterWordsArray.put(filterWordObj);
                    }
                }
                jsonObject.put(StringDecoder.decode(""), filterWordsArray);
            }

            jsonObject.put(StringDecoder.decode(""), K());
            jsonObject.put(StringDecoder.decode(""), J());

            r videoInfo = r();
            if (videoInfo != null) {
                JSONObject videoInfoObj = new JSONObject();
                videoInfoObj.put(StringDecoder.decode(""), videoInfo.a());
                videoInfoObj.put(StringDecoder.decode(""), videoInfo.b());
                videoInfoObj.put(StringDecoder.decode(""), videoInfo.e());

                videoInfoObj.put(StringDecoder.decode(""), videoInfo.c());
                videoInfoObj.put(StringDecoder.decode(""), videoInfo.d());
                videoInfoObj.put(StringDecoder.decode(""), videoInfo.f());
                videoInfoObj.put(StringDecoder.decode(""), videoInfo.g());
                videoInfoObj.put(StringDecoder.decode(""), videoInfo.h());
                videoInfoObj.put(StringDecoder.decode(""), videoInfo.i());
                videoInfoObj.put(StringDecoder.decode(""), videoInfo.j());
                jsonObject.put(StringDecoder.decode(""), videoInfoObj);
            }

            // Written even when x is null, using the fallback values; with no config the six
            // entries are n()=1, o()=0, T()=0, R()=-1, g()=0, l()=1.
            JSONObject renderConfigObj = new JSONObject();
            renderConfigObj.put(StringDecoder.decode(""), n());
            renderConfigObj.put(StringDecoder.decode(""), o());
            renderConfigObj.put(StringDecoder.decode(""), T());
            renderConfigObj.put(StringDecoder.decode(""), R());
            renderConfigObj.put(StringDecoder.decode(""), g());
            renderConfigObj.put(StringDecoder.decode(""), l());
            jsonObject.put(StringDecoder.decode(""), renderConfigObj);

            a extraInfo = p();
            // Uses the accessor pairs of class a, whose letters are shifted from the field
            // letters, so b() here reads field a and a() reads field f.
            if (extraInfo != null) {
                JSONObject extraInfoObj = new JSONObject();
                extraInfoObj.put(StringDecoder.decode(""), extraInfo.b());
                extraInfoObj.put(StringDecoder.decode(""), extraInfo.c());
                extraInfoObj.put(StringDecoder.decode(""), extraInfo.d());
                extraInfoObj.put(StringDecoder.decode(""), extraInfo.e());
                extraInfoObj.put(StringDecoder.decode(""), extraInfo.f());
                extraInfoObj.put(StringDecoder.decode(""), extraInfo.a());
                jsonObject.put(StringDecoder.decode(""), extraInfoObj);
            }
            // Written last, so any failure in an earlier put leaves it out of the result.
            jsonObject.put(StringDecoder.decode(""), P());
        } catch (Exception e) {
        }
        return jsonObject;
    }

    /**
     * Six string slots, each accessor pair reading and writing the field one letter earlier:
     * b/c/d/e/f map to a/b/c/d/e, and a maps to f.
     */
    public static class a {
        private String a;
        private String b;
        private String c;
        private String d;
        private String e;
        private String f;

        public String a() {
            return f;
        }

        public void a(String value) {
            this.f = value;
        }

        public String b() {
            return a;
        }

        public void b(String value) {
            this.a = value;
        }

        public String c() {
            return b;
        }

        public void c(String value) {
            this.b = value;
        }

        public String d() {
            return c;
        }

        public void d(String value) {
            this.c = value;
        }

        public String e() {
            return d;
        }

        public void e(String value) {
            this.d = value;
        }

        public String f() {
            return e;
        }

        public void f(String value) {
            this.e = value;
        }
    }

    // 无效或出错时返回 null
    private JSONObject b(FilterWord filterWord) {
        if (filterWord == null) return null;

        try {
            if (filterWord.isValid()) {
                JSONObject filterWordObj = new JSONObject();
                filterWordObj.put(StringDecoder.decode(""), filterWord.getId());
                filterWordObj.put(StringDecoder.decode(""), filterWord.getName());
                filterWordObj.put(StringDecoder.decode(""), filterWord.getIsSelected());

                // Recurses into each option; the array is attached only if it ends up non-empty,
                // so a word whose options produce nothing has no options key.
                if (filterWord.hasSecondOptions()) {
                    JSONArray optionsArray = new JSONArray();
                    for (FilterWord option : filterWord.getOptions()) {
                        // Each option goes through the same checks as the top-level word, so
                        // arbitrarily nested options are handled as long as each level is valid.
                        optionsArray.put(b(option));
                    }
                    if (optionsArray.length() > 0) {
                        filterWordObj.put(StringDecoder.decode(""), optionsArray);
                    }
                }
                // Only reached when isValid() is true; an invalid word skips the block and falls
                // through to return null.
                return filterWordObj;
            }
        } catch (Throwable throwable) {
        }
        // Also reached when anything in the try block throws, since the Throwable is caught and
        // discarded.
        return null;
    }
}
