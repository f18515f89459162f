package app.network.api;

import com.google.gson.Gson;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import k.z;

import n.h0;

public class RetrofitProvider {

    /**
     * VideoApi paths such as "main.json" resolve against this base.
     */
    private static final String BASE_URL = "https://api.addons.example";
    public static final z okHttpClient;
    public static h0 retrofit;

    static {

        // okhttp
        k.m0.a logging = new k.m0.a();
        // Logging is set to NONE, so the interceptor is added but records nothing.
        logging.b_3 = k.m0.a.a_2.NONE;

        z.a builder = new z.a();
        // Two client timeouts, each set to 60 seconds.
        builder.y = k.l0.b.a("timeout", 60L, TimeUnit.SECONDS);
        builder.x = k.l0.b.a("timeout", 60L, TimeUnit.SECONDS);
        // Adding the interceptor before building the client is what puts it in the chain.
        builder.c_3.add(logging);

        okHttpClient = new z(builder);
    }

    /**
     * Lazily builds the shared instance with no lock, so two threads calling at the same time
     * could each build one.
     */
    public static h0 getRetrofit() {

        // retrofit
        if (retrofit == null) {
            h0.b builder = new h0.b();
            builder.a(BASE_URL);

            Gson gson = new Gson();
            // The Gson converter goes in one factory list and the call-adapter factory in the
            // other, so Single return types are supported.
            builder.d.add(Objects.requireNonNull(new n.n0.a.a(gson), "factory == null"));
            builder.e.add(Objects.requireNonNull(new n.m0.a.h_2(null, false), "factory == null"));
            // Every Retrofit instance reuses the one static client built in the static block.
            builder.b = Objects.requireNonNull((k.e_2.a) Objects.requireNonNull(okHttpClient, "client == null"), "factory == null");

            retrofit = builder.a();
        }

        return retrofit;
    }
}
