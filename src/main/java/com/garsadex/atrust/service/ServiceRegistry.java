/*
 * Maps service names to providers in static tables that are filled once when the class is first
 * loaded. getService looks up the provider by name and asks it for an instance. Both provider
 * bases create the instance on first request and cache it, so later lookups of the same name
 * return the same object.
 */
package com.garsadex.atrust.service;

import android.util.Log;

import java.util.HashMap;
import java.util.Objects;

public final class ServiceRegistry {

    private static final HashMap<Class<?>, String> serviceNames = new HashMap<>();
    private static final HashMap<String, Provider<?>> providers = new HashMap<>();

    interface Provider<T> {
        T provide(ServiceRequest request);
    }

    public static class ServiceNotFoundException extends Exception {}

    /**
     * Creates the service from the request on first use and caches it under the provider's own
     * lock. If create throws, the failure is logged, null is returned and the cache stays empty,
     * so the next call tries again.
     */
    abstract static class LazyProvider<T> implements Provider<T> {
        private T cached;

        @Override
        public final T provide(ServiceRequest request) {
            synchronized (this) {
                if (cached == null)
                    try {
                        cached = create(request);
                    } catch (ServiceNotFoundException e) {
                        logServiceNotFound(e);
                    }
                return cached;
            }
        }

        abstract T create(ServiceRequest request) throws ServiceNotFoundException;
    }

    /**
     * Behaves like LazyProvider but creates the service without looking at the request.
     */
    abstract static class LazySupplier<T> implements Provider<T> {
        private T cached;

        @Override
        public final T provide(ServiceRequest request) {
            synchronized (this) {
                if (cached == null)
                    try {
                        cached = create();
                    } catch (ServiceNotFoundException e) {
                        logServiceNotFound(e);
                    }
                return cached;
            }
        }

        abstract T create() throws ServiceNotFoundException;
    }

    static class ServiceRequest {
        private final String name;

        ServiceRequest(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    static {
        register(
                "security",
                SecurityService.class,
                new LazySupplier<SecurityService>() {
                    @Override
                    public SecurityService create() {
                        return SecurityService.getInstance();
                    }
                });

        // The request carries the name "push_ali", which is exactly the name that makes
        // AliPushService build its delegate.
        register(
                "push_ali",
                AliPushService.class,
                new LazyProvider<AliPushService>() {
                    @Override
                    AliPushService create(ServiceRequest request) {
                        return new AliPushService(request.getName());
                    }
                }
        );
    }

    private static void logServiceNotFound(ServiceNotFoundException e) {
        Log.w("ServiceRegistry", Objects.requireNonNull(e.getMessage()));
    }

    /**
     * An unknown name returns null; callers must cast the returned Object themselves.
     */
    public static Object getService(String name) {
        Provider<?> provider = providers.get(name);
        return provider == null ? null : provider.provide(new ServiceRequest(name));
    }

    /**
     * A second registration under the same name or class replaces the earlier entry in each map.
     */
    private static <T> void register(
            String name,
            Class<T> serviceClass,
            Provider<T> provider
    ) {
        serviceNames.put(serviceClass, name);
        providers.put(name, provider);
    }
}
