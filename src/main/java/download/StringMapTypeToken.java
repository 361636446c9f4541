package download;

import java.util.Map;

import Ga.a_2;

/**
 * Carries the full generic type Map<String, ? extends String>, which a plain Class object cannot
 * express.
 */
public final class StringMapTypeToken extends a_2<Map<String, ? extends String>> {
}
