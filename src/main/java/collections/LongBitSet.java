package collections;

/**
 * Fixed-size set of bits stored in an array of longs.
 */
public class LongBitSet implements Cloneable{
    /* BitSets are packed into arrays of "words".  Currently a word is
     * a long, which consists of 64 bits, requiring 6 address bits.
     */
    private final static int ADDRESS_BITS_PER_WORD = 6;

    public long[] words;

    /** Generates a word (long integer) with a single bit set for the given index */
    public final static long bitMask(int bitIndex) {
        // Only the low six bits of the index pick the bit. For example, index 70 gives 1L << 6.
        return 1L << (bitIndex & ((1 << ADDRESS_BITS_PER_WORD) - 1));
    }

    /** Given a bit index, return word index containing it. */
    public final static int wordIndex(int bitIndex) {
        // For example, index 70 lies in word 1 (70 >> 6).
        return bitIndex >> ADDRESS_BITS_PER_WORD;
    }

    // constructor
    public LongBitSet(long[] a_table) {
        words = a_table;
    }

    /**
     * Counts set bits word by word and skips zero words entirely.
     */
    public int cardinality() {
        int sum = 0;

        for(int i=words.length-1; i>=0; i--) {
            long num = words[i];
            if(num == 0)
                continue; // if no bits are set

            // at least one of the remaining bits is set
            for(int k=(1 << ADDRESS_BITS_PER_WORD) - 1; k>=0; k--) {
                if ((num & (1L<<k)) != 0)
                    sum++;
            }
        }
        return sum;
    }

    public boolean get(int bitIndex) {
        int wordIndex = wordIndex(bitIndex);
        // Indices past the end of the array read as clear rather than throwing.
        if(wordIndex >= words.length)
            return false;
        return ((words[wordIndex] & (bitMask(bitIndex))) != 0);
    }

    public Object clone()  {
        try {
            LongBitSet result = (LongBitSet)super.clone();
            // Copies the words so the clone does not share storage with this set.
            result.words = new long[words.length];
            System.arraycopy(words, 0, result.words, 0, words.length);
            return result;
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public int[] toArray() {
        // The result is sized by cardinality and filled in ascending bit order, so it comes out
        // sorted.
        int[] result = new int[cardinality()];
        int next = 0;
        for(int i=0; i<words.length << ADDRESS_BITS_PER_WORD; i++) {
            if(get(i))
                result[next++] = i;
        }
        return result;
    }

    public String join(String sep) {
        String result = "";
        for(int i=0; i<words.length << ADDRESS_BITS_PER_WORD; i++) {
            if(get(i)) {
                // The separator goes only between numbers, so an empty set yields an empty string.
                if (result.length() > 0) {
                    result += sep;
                }
                result += i;
            }
        }
        return result;
    }

    public boolean equals(Object o) {
        if(o == null || !(o instanceof LongBitSet))
            return false;

        LongBitSet other = (LongBitSet) o;
        int i;
        // Sets with different word counts are equal when the extra words are all zero.
        int wordsInCommon = Math.min(words.length, other.words.length);
        for(i=wordsInCommon; i-->0; ) {
            if(words[i] != other.words[i])
                return false;
        }

        if(words.length > wordsInCommon) {
            for(i=words.length; i-->wordsInCommon; ) {
                if(words[i] != 0)
                    return false;
            }
            return true;
        }
        if(other.words.length > wordsInCommon) {
            for(i=other.words.length; i-->wordsInCommon; ) {
                if(other.words[i] != 0)
                    return false;
            }
            return true;
        }

        return true; // same number of words
    }

    public int hashCode() {
        // Zero words add nothing, so sets that differ only in trailing zero words hash alike.
        long h = 1234;
        for(int i=words.length; --i>=0; )
            h ^= words[i] * (i + 1);
        return (int)((h >> 32) ^ h);
    }

    public String toString() {
        return join(",");
    }
}
