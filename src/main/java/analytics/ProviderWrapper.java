/*
 * Adapts a provider into a call factory: each request fetches a factory from provider.get() and
 * forwards the request to it.
 */
package analytics;

import lg.d0_2;

public final class ProviderWrapper implements lg.f_2.a_2 {

    public final u1.b_2 provider;

    @Override
    public final lg.f_2 a(d0_2 request) {
        return ((lg.f_2.a_2) this.provider.get()).a(request);
    }

    public ProviderWrapper(u1.b_2 provider) {
        this.provider = provider;
    }

}
