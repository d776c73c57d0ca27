/*
 * Holds one grid item's placement: column, height, span and item id, with id -1 until set. Margins
 * above and below each gap are stored lazily, so a record with no margins never allocates an
 * array.
 */
package com.BeldaVex.AndroidAppManager.Utils;

final class LayoutRecord {
    public int column;
    public int height;
    public long id = -1;
    public int span;

    private int[] margins;

    /**
     * The array is sized from span only at first allocation and never resized, so a gap index must
     * stay below the span in force at that moment.
     */
    private final void ensureMargins() {
        if (this.margins == null) {
            this.margins = new int[this.span * 2];
        }
    }

    public final int getMarginAbove(int gap) {
        return this.margins == null ? 0 : this.margins[(gap * 2 + 0)];
    }

    /**
     * A zero margin with no array is skipped because the getters already report 0 then. Example:
     * span 2 gives [above0, below0, above1, below1], and setMarginBelow(1, 8) writes index 3.
     */
    public final void setMarginAbove(int gap, int margin) {
        if ((this.margins != null) || (margin != 0)) {
            ensureMargins();
            this.margins[(gap * 2 + 0)] = margin;
        }
    }

    public final int getMarginBelow(int gap) {
        return this.margins == null ? 0 : this.margins[(gap * 2 + 1)];
    }

    public final void setMarginBelow(int gap, int margin) {
        if ((this.margins != null) || (margin != 0)) {
            ensureMargins();
            this.margins[(gap * 2 + 1)] = margin;
        }
    }

    public String toString() {
        String s = "LayoutRecord{c=" + this.column + ", id=" + this.id + " h=" + this.height + " s=" + this.span;

        if (this.margins != null) {
            s = s + " margins[above, below](";
            for (int i = 0; i < this.margins.length; i += 2) {
                s = s + "[" + this.margins[i] + ", " + this.margins[(i + 1)] + "]";
            }
            s = s + ")";
        }
        return s + "}";
    }
}
