/*
 * Descriptor of a board's rules holding width, height, an enabled flag and a description that
 * toString returns; no setters change it after construction.
 */
package com.minovex.business.game.nonogram.rules;

import java.util.Objects;

public class RulesDesc {
    private String description;
    private boolean enabled;
    private int width;
    private int height;


    RulesDesc(int width, int height, boolean enabled, String description) {
        this.description = description;
        this.width = width;
        this.height = height;
        this.enabled = enabled;

    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || RulesDesc.class != o.getClass()) {
            return false;
        }
        RulesDesc that = (RulesDesc) o;
        if (width != that.width || height != that.height) {
            return false;
        }
        // Equality ignores enabled, matching hashCode below, so descriptors differing only in that
        // flag are equal.
        return Objects.equals(description, that.description);
    }

    @Override
    public int hashCode() {
        // A null description hashes as 0; from a 0 start, width 5 and height 5 give (0*31+5)*31+5
        // = 160, and int overflow wraps.
        int nameHash = description != null ? description.hashCode() : 0;
        nameHash = nameHash * 31 + width;
        nameHash = nameHash * 31 + height;
        return nameHash;
    }

    @Override
    public String toString() {
        return description;
    }
}
