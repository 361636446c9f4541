/*
 * Cloneable holder of one ValueHolder field, whose equality and hash depend only on that field.
 * equals delegates to b, which compares the two fields with SizeValidator.areEqual. hashCode
 * delegates to c, which returns the field's hash, or 0 when it is null.
 */
package com.bumptech.glide;

import transition.ValueHolder;

import validation.SizeValidator;

public final class a_2 implements Cloneable {
    
    public ValueHolder E;
    
    @Override
    public final a_2 clone() {
        
        try {
            
            // Object.clone makes a shallow copy, so the copy shares the same E reference.
            return(a_2)super.clone();
            
        } catch(CloneNotSupportedException e) {
            
            // The class implements Cloneable, so this cannot occur; the checked exception is
            // wrapped so clone declares none.
            throw new RuntimeException(e);
        }
    }
    
    // region Equality
    
    public final boolean b(Object other) {
        
        if(!(other instanceof a_2)) return false;
        
        a_2 that = (a_2)other;
        
        return SizeValidator.areEqual(this.E, that.E);
    }
    
    public final int c() {
        
        ValueHolder value = this.E;
        
        return value!=null?value.hashCode():0;
    }
    
    @Override
    public boolean equals(Object obj) {
        
        return (obj instanceof a_2) && this.b(obj);
    }
    
    @Override
    public int hashCode() {
        
        return c();
    }
    
    // endregion
    
}
