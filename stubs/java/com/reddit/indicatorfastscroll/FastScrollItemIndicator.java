// Stand-in for indicator-fast-scroll (com.reddit:indicator-fast-scroll, not served): the label that stands for a run of list items.
package com.reddit.indicatorfastscroll;

public abstract class FastScrollItemIndicator {
    private FastScrollItemIndicator() {
    }

    public static final class Text extends FastScrollItemIndicator {
        private final String text;

        public Text(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Text && text.equals(((Text) o).text);
        }

        @Override
        public int hashCode() {
            return text.hashCode();
        }

        @Override
        public String toString() {
            return "Text(text=" + text + ")";
        }
    }
}
