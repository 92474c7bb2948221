package com.alsavik.tabla.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A section of a taal: its clap and its bols in order; each bol counts as one matra.
 */
public final class Vibhag {
    private final Clap clap;
    private final List<VibhagPart> parts;

    private Vibhag(Clap clap, List<VibhagPart> parts) {
        this.clap = clap;
        this.parts = Collections.unmodifiableList(parts);
    }

    public Clap getClap() {
        return clap;
    }

    public int getMatraCount() {
        return parts.size();
    }

    public Iterable<VibhagPart> parts() {
        return parts;
    }

    public static final class Builder {
        private final Clap clap;
        private final List<VibhagPart> parts = new ArrayList<>();

        public Builder(Clap clap, Bol firstBol, int startMs, int durationMs) {
            this.clap = clap;
            add(firstBol, startMs, durationMs);
        }

        public Builder add(Bol bol, int startMs, int durationMs) {
            parts.add(new VibhagPart(bol, startMs, durationMs));
            return this;
        }

        public Vibhag build() {
            return new Vibhag(clap, new ArrayList<>(parts));
        }
    }
}
