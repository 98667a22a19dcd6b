package com.calmebex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * API stand-in server: its data (stubs/data/stub-data.json: catalogue, cities, users...) and the
 * state it keeps in memory while it runs (carts, orders, addresses, coupons, favourites, sessions).
 * Each area keeps its own state under its own key in {@link #store}.
 */
public final class StubState {

    /** The common data file (stubs/data/stub-data.json: catalogue, cities, users), as loaded. */
    public final JSONObject data;
    /** Per-area state: area name to its state object (created on first use). */
    private final Map<String, Object> store = new ConcurrentHashMap<>();

    public StubState() {
        try (InputStream in = StubState.class.getResourceAsStream("/stub-data.json")) {
            data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("stub-data.json not found on the class path", e);
        }
    }

    /**
     * An area's own data file, stubs/data/NAME.json (on the test class path as /NAME.json),
     * loaded once; each handler keeps its data in its own file.
     */
    public synchronized JSONObject load(String name) {
        return of("data:" + name, () -> {
            try (InputStream in = StubState.class.getResourceAsStream("/" + name + ".json")) {
                return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException(name + ".json not found on the class path", e);
            }
        });
    }

    /** The state object of an area, made by the factory on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T of(String key, java.util.function.Supplier<T> factory) {
        return (T) store.computeIfAbsent(key, k -> factory.get());
    }
}
