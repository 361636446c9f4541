/*
 * Serializable model with no fields. Both constructors and write$Self have empty bodies, so
 * encoding writes no properties. Companion exposes the ConsentSerializer for the type.
 */
package com.cynero.url_parser.impls.meta_data_links.dailymotion.models;

import app.dailymotion.serializers.ConsentSerializer;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.SerializationConstructorMarker;

@Serializable
public final class Consent {
    
    public Consent() {
    }
    
    public static final ConsentSerializer Companion = new ConsentSerializer();
    
    /**
     * The seen bitmask and the marker are ignored, because there are no fields to set.
     */
    public Consent(int seen, SerializationConstructorMarker marker) {
    }
    
    public static final void write$Self$url_parser_release(Consent consent, CompositeEncoder encoder,
            SerialDescriptor descriptor) {
    }
    
}
