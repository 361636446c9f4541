/*
 * Supplies the Koin context to composition. LocalKoinContext is the composition local that carries
 * the context, and rememberKoin reads it once per call site and caches it in the composer's
 * remembered slot. When no context is provided, rememberKoin logs an error and falls back to the
 * global application's default context. It throws IllegalStateException if the global application
 * has not been started.
 */
package compose.koin;

import factory.ScopeFactory;
import logger.Logger;
import global.KoinGlobal;
import levels.LogLevel;
import holder.ContextHolder;
import context.KoinContext;
import errors.MissingBeanException;
import host.InputConnectionHost;
import runtime.Composer;
import runtime.CompositionPolicy;
import runtime.EmptyValues;
import runtime.ProvidableLocal;
import runtime.StaticLocal;

public abstract class KoinComposeKt {
    public static final ProvidableLocal LocalKoinContext;

    static {
        ScopeFactory scopeFactory = new ScopeFactory(10);
        CompositionPolicy policy = CompositionPolicy.DEFAULT;
        // The StaticLocal built from the first factory is not stored; only its construction runs.
        new StaticLocal(scopeFactory);
        ScopeFactory scopeFactory2 = new ScopeFactory(11);
        LocalKoinContext = new ProvidableLocal(scopeFactory2, policy);
    }

    public static final KoinContext rememberKoin(Composer composer) {
        // Two replace groups are opened here and both are closed by the end calls before
        // returning, so the starts and ends must stay balanced.
        composer.startReplaceGroup(1668867238);
        composer.startReplaceGroup(-899075222);
        Object nextSlot = composer.rememberedValue();
        // Only an empty slot triggers the lookup, so later recompositions at this call site reuse
        // the cached context without consuming the local again.
        if (nextSlot == EmptyValues.Empty) {
            try {
                // lets the compiler accept the catch of the checked exception raised by the lookup
                if (false) {
                    throw (MissingBeanException) null;
                }
                nextSlot = (KoinContext) composer.consume(LocalKoinContext);
            } catch (MissingBeanException unused) {
                // The fallback needs the global application both for its logger and for its
                // default context, and each read of it is null-checked.
                InputConnectionHost applicationOrNull = KoinGlobal.application;
                if (applicationOrNull == null) {
                    throw new IllegalStateException("KoinApplication has not been started");
                }
                Logger logger = (Logger) applicationOrNull.logger;
                logger.log(LogLevel.ERROR, "[Warning] - No Compose Koin context setup, taking default. Use KoinContext(), KoinAndroidContext() or KoinApplication() function to setup or create Koin context and avoid such message.");
                InputConnectionHost applicationOrNull2 = KoinGlobal.application;
                if (applicationOrNull2 == null) {
                    throw new IllegalStateException("KoinApplication has not been started");
                }
                nextSlot = ((ContextHolder) applicationOrNull2.contextHolder).defaultContext;
            }
            // Both the provided context and the fallback context are cached the same way.
            composer.updateRememberedValue(nextSlot);
        }
        KoinContext koinContext = (KoinContext) nextSlot;
        composer.end(false);
        composer.end(false);
        return koinContext;
    }
}
