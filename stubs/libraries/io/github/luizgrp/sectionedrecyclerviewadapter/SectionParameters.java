// Stands in for SectionedRecyclerViewAdapter (io.github.luizgrp.sectionedrecyclerviewadapter), which no registry here serves.
package io.github.luizgrp.sectionedrecyclerviewadapter;

/**
 * The layout resources of a section: one for its items and one for its header.
 */
public class SectionParameters {

    final int itemResourceId;
    final int headerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
    }

    /**
     * Collects the layout resources of a section.
     */
    public static class Builder {

        /**
         * Lacks the library's footer, loading, failed and empty layouts.
         */
        private final int itemResourceId;
        private int headerResourceId;

        public Builder(int itemResourceId) {
            this.itemResourceId = itemResourceId;
        }

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
