/*
 * Mutable parameter holder with an enabled flag and two string lists, names and values, each
 * created on its first add.
 */
package cn.zenravio.picture.scanner.spirit;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

public class RequestParams extends RequestParamsBase {
    
    @Getter
    public boolean enabled;
    @Getter
    public List<String> names;
    
    @Getter
    public List<String> values;
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    public void addName(String name) {
        if (names == null) {
            names = new ArrayList<String>();
        }
        // Names and values go into separate lists, so any pairing by index depends on the order of
        // the calls.
        names.add(name);
    }
    
    public void addValue(String value) {
        if (values == null) {
            values = new ArrayList<String>();
        }
        values.add(value);
    }
    
    /**
     * Existing lists are emptied but kept, lists never created stay null, and enabled is left
     * unchanged.
     */
    public void clearAll() {
        if (names != null) {
            names.clear();
        }
        
        if(values != null) {
            values.clear();
        }
    }
}
