/*
 * Holds fixed arrays of attribute ids to pass to Android's styled-attribute lookup, such as
 * obtainStyledAttributes, whose TypedArray result is read by position: slot i of the result
 * answers element i of the array passed in. Most fields are numeric literals;
 * actionButtonViewAttrs is built from named R.attr symbols, and the last group points at arrays in
 * the generated R.styleable class. Every field is public static final, so each array is created
 * once when the class is initialised and shared by all callers. final fixes only the reference, so
 * a write into any element would be seen by every later lookup. Because readers rely on positions,
 * inserting, removing or reordering an entry shifts the meaning of every later index in that
 * array.
 */
package app.ui;

import com.telnotix.link.R;

/** Attribute id arrays used when reading styled attributes. */
public final class StyleableIds {
    /**
     * Built from named R.attr symbols, so its values are whatever the resource build assigns to
     * them. A lookup with it returns the selected icon at index 0, the unselected icon at index 1
     * and the title at index 2. Any reader that hard-codes those three positions must be changed
     * together with this order.
     */
    public final static int[] actionButtonViewAttrs = {R.attr.abvSelectedIcon, R.attr.abvUnselectedIcon, R.attr.abvTitle};
    /**
     * Holds 29 ids, so valid result indices run from 0 to 28: index 0 is 0x7f040056 and index 28
     * is 0x7f040475. The values are written in ascending order. Several of them appear again in
     * other arrays at different positions, so an index constant written for this array only holds
     * for this array.
     */
    public final static int[] attrIds1 = {
            0x7f040056, 0x7f04005d, 0x7f04005e, 0x7f04012f,
            0x7f040130, 0x7f040131, 0x7f040132, 0x7f040133,
            0x7f040134, 0x7f04015b, 0x7f040174, 0x7f040175,
            0x7f0401a2, 0x7f040204, 0x7f04020b, 0x7f040211,
            0x7f040212, 0x7f040216, 0x7f040228, 0x7f04023d,
            0x7f0402c3, 0x7f04032c, 0x7f040360, 0x7f040372,
            0x7f040373, 0x7f0403f5, 0x7f0403f9, 0x7f040469,
            0x7f040475
    };
    /**
     * Single-id array, so a lookup with it returns a TypedArray with one slot, and 0 is the only
     * valid index. The same id 0x010100b3 also opens attrIds57 and attrIds95, again at index 0,
     * but those arrays add further slots after it.
     */
    public final static int[] attrIds2 = {
            0x010100b3
    };
    /**
     * Three ids that read back at indices 0, 1 and 2. None of them appears in the surrounding
     * arrays, so positions here are independent of every other field.
     */
    public final static int[] attrIds3 = {
            0x7f040026, 0x7f040027, 0x7f040028
    };
    /**
     * Holds only 0x0101013f, at index 0. In attrIds35, attrIds50 and attrIds55 the same id sits
     * further in, so a reader that reuses index 0 from here against those arrays gets a different
     * attribute.
     */
    public final static int[] attrIds4 = {
            0x0101013f
    };
    /**
     * Empty array: a lookup with it gives a TypedArray of length 0, so no index can be read from
     * the result. attrIds16, attrIds87, attrIds88 and attrIds89 are empty in the same way.
     */
    public final static int[] attrIds5 = {
    };
    /**
     * Shares five of its six ids with attrIds1, but not always at the same position. For example,
     * 0x7f040204 is index 3 here and index 13 in attrIds1, and 0x7f040475 is index 5 here and
     * index 28 there. Only 0x7f040056 and 0x7f04005d keep the same indices, 0 and 1, in both
     * arrays.
     */
    public final static int[] attrIds6 = {
            0x7f040056, 0x7f04005d, 0x7f0400fa, 0x7f040204,
            0x7f0403f9, 0x7f040475
    };
    public final static int[] attrIds7 = {
            0x7f040029
    };
    public final static int[] attrIds8 = {
            0x7f0401bc, 0x7f04022e
    };
    public final static int[] attrIds9 = {
            0x010100f2, 0x7f040093, 0x7f040094, 0x7f0402b8,
            0x7f0402b9, 0x7f040328, 0x7f0403c3, 0x7f0403c5
    };
    /**
     * Same six values in the same order as attrIds161, but the two are separate array objects. So
     * == between them is false, and a write into one leaves the other unchanged.
     */
    public final static int[] attrIds10 = {
            0x0101011c, 0x01010194, 0x01010195, 0x01010196,
            0x0101030c, 0x0101030d
    };
    /**
     * 0x01010199 is index 1 here, but index 0 in attrIds12 and in attrIds162, so one index
     * constant cannot serve all three. 0x010100d0 at index 0 also opens attrIds73, attrIds116's
     * neighbour attrIds160 and attrIds193.
     */
    public final static int[] attrIds11 = {
            0x010100d0, 0x01010199
    };
    public final static int[] attrIds12 = {
            0x01010199, 0x01010449, 0x0101044a, 0x0101044b
    };
    /**
     * Eight ids whose first three come from the 0x0101 group and the last five from 0x7f04, in
     * ascending order. 0x7f0401a2 at index 3 appears in many other arrays at other positions, for
     * example index 12 in attrIds1.
     */
    public final static int[] attrIds13 = {
            0x010100d4, 0x0101048f, 0x01010540, 0x7f0401a2,
            0x7f0401bd, 0x7f0402ae, 0x7f0402af, 0x7f0403ed
    };
    /**
     * Four ids from 0x7f0403e6 upward, stepping over 0x7f0403e8. So index 2 holds 0x7f0403e9
     * rather than the next consecutive value. 0x7f0403e8 appears instead at index 9 of attrIds106.
     */
    public final static int[] attrIds14 = {
            0x7f0403e6, 0x7f0403e7, 0x7f0403e9, 0x7f0403ea
    };
    public final static int[] attrIds15 = {
            0x7f0402a9, 0x7f0402aa
    };
    /**
     * Empty, like attrIds5. Each empty literal creates its own zero-length array object, so these
     * empty fields are not == to one another.
     */
    public final static int[] attrIds16 = {
    };
    public final static int[] attrIds17 = {
            0x01010119, 0x7f0403dd, 0x7f040467, 0x7f040468
    };
    public final static int[] attrIds18 = {
            0x01010142, 0x7f040463, 0x7f040464, 0x7f040465
    };
    /**
     * Seven ids from the 0x0101 group only. Its index 0, 0x01010034, is also index 0 of attrIds20,
     * attrIds40, attrIds112, attrIds175 and attrIds179, so only that first slot lines up across
     * them.
     */
    public final static int[] attrIds19 = {
            0x01010034, 0x0101016d, 0x0101016e, 0x0101016f,
            0x01010170, 0x01010392, 0x01010393
    };
    /**
     * Holds 22 ids: 0x01010034 at index 0, then 21 ids from the 0x7f04 group in ascending order,
     * so the last valid index is 21.
     */
    public final static int[] attrIds20 = {
            0x01010034, 0x7f040050, 0x7f040051, 0x7f040052,
            0x7f040053, 0x7f040054, 0x7f040190, 0x7f040191,
            0x7f040192, 0x7f040193, 0x7f040195, 0x7f040196,
            0x7f040197, 0x7f040198, 0x7f0401a5, 0x7f0401d6,
            0x7f0401ec, 0x7f0401f5, 0x7f04025a, 0x7f0402b1,
            0x7f040429, 0x7f04044b
    };
    /**
     * The first two slots hold 0x01010057 and 0x010100ae. From index 2 through index 14 each slot
     * i holds 0x7f040000 + i, for example index 14 is 0x7f04000e. Then the run breaks, and index
     * 15 holds 0x7f040010, so the formula no longer holds past 14.
     */
    public final static int[] attrIds21 = {
            0x01010057, 0x010100ae, 0x7f040002, 0x7f040003,
            0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007,
            0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b,
            0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f040010,
            0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014,
            0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018,
            0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c,
            0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020,
            0x7f040021, 0x7f040022, 0x7f04002a, 0x7f04002c,
            0x7f04002d, 0x7f04002e, 0x7f04002f, 0x7f04004f,
            0x7f04007a, 0x7f04008c, 0x7f04008d, 0x7f04008e,
            0x7f04008f, 0x7f040090, 0x7f040095, 0x7f040096,
            0x7f0400be, 0x7f0400c7, 0x7f040102, 0x7f040103,
            0x7f040104, 0x7f040105, 0x7f040106, 0x7f040107,
            0x7f040108, 0x7f04010f, 0x7f040110, 0x7f040116,
            0x7f04013e, 0x7f04016b, 0x7f040170, 0x7f040171,
            0x7f040176, 0x7f040178, 0x7f04019a, 0x7f04019b,
            0x7f04019e, 0x7f04019f, 0x7f0401a1, 0x7f040211,
            0x7f040222, 0x7f0402b4, 0x7f0402b5, 0x7f0402b6,
            0x7f0402b7, 0x7f0402ba, 0x7f0402bb, 0x7f0402bc,
            0x7f0402bd, 0x7f0402be, 0x7f0402bf, 0x7f0402c0,
            0x7f0402c1, 0x7f0402c2, 0x7f040348, 0x7f040349,
            0x7f04034a, 0x7f04035f, 0x7f040361, 0x7f04037a,
            0x7f04037c, 0x7f04037d, 0x7f04037e, 0x7f0403a2,
            0x7f0403a5, 0x7f0403a7, 0x7f0403a8, 0x7f0403d4,
            0x7f0403d5, 0x7f040406, 0x7f040434, 0x7f040436,
            0x7f040437, 0x7f040438, 0x7f04043a, 0x7f04043b,
            0x7f04043c, 0x7f04043d, 0x7f040445, 0x7f040446,
            0x7f040478, 0x7f040479, 0x7f04047a, 0x7f04047b,
            0x7f0404bb, 0x7f0404ca, 0x7f0404cb, 0x7f0404cc,
            0x7f0404cd, 0x7f0404ce, 0x7f0404cf, 0x7f0404d0,
            0x7f0404d1, 0x7f0404d2, 0x7f0404d3
    };
    /**
     * Thirteen consecutive ids, so slot i holds 0x7f04003e + i: index 0 is 0x7f04003e and index 12
     * is 0x7f04004a. Inserting one value in the middle would break that arithmetic for every later
     * slot.
     */
    public final static int[] attrIds22 = {
            0x7f04003e, 0x7f04003f, 0x7f040040, 0x7f040041,
            0x7f040042, 0x7f040043, 0x7f040044, 0x7f040045,
            0x7f040046, 0x7f040047, 0x7f040048, 0x7f040049,
            0x7f04004a
    };
    /**
     * Two ids, 0x7f0404ad and 0x7f0404ae. These are exactly the two values attrIds199 steps over
     * between its index 2 and index 3.
     */
    public final static int[] attrIds23 = {
            0x7f0404ad, 0x7f0404ae
    };
    public final static int[] attrIds24 = {
            0x7f0402f5, 0x7f040363, 0x7f0403ca
    };
    public final static int[] attrIds25 = {
            0x0101030e, 0x7f0403a7
    };
    public final static int[] attrIds26 = {
            0x7f040057, 0x7f040061, 0x7f040063, 0x7f040213,
            0x7f0402e6, 0x7f040333, 0x7f0404ba
    };
    public final static int[] attrIds27 = {
            0x7f040074, 0x7f040075, 0x7f040076, 0x7f040079,
            0x7f040146, 0x7f0401d5, 0x7f040258, 0x7f040259,
            0x7f0402c6, 0x7f04039a, 0x7f0403ba, 0x7f0403dc
    };
    public final static int[] attrIds28 = {
            0x01010139, 0x7f040209, 0x7f040229, 0x7f0402f3,
            0x7f0403bb, 0x7f0403bd, 0x7f040482, 0x7f040485,
            0x7f040487
    };
    /**
     * Contains 0x7f040341, 0x7f040343 and 0x7f040344 at indices 8, 9 and 10. The same three ids
     * sit at indices 12 to 14 of attrIds31 and 0 to 2 of attrIds84, so their positions depend on
     * which array was passed.
     */
    public final static int[] attrIds29 = {
            0x7f04005f, 0x7f0401a2, 0x7f0401c9, 0x7f0401ca,
            0x7f0401cb, 0x7f0401cc, 0x7f0401cd, 0x7f04020c,
            0x7f040341, 0x7f040343, 0x7f040344
    };
    public final static int[] attrIds30 = {
            0x7f040238
    };
    /**
     * Holds 18 ids, so the last valid index is 17. Indices 12 to 15 hold the four values of
     * attrIds84, and indices 16 and 17 hold the pair in attrIds110.
     */
    public final static int[] attrIds31 = {
            0x0101011f, 0x01010440, 0x7f04005f, 0x7f04006a,
            0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f04006e,
            0x7f040070, 0x7f040071, 0x7f040072, 0x7f0401fd,
            0x7f040341, 0x7f040343, 0x7f040344, 0x7f040347,
            0x7f0403b3, 0x7f0403b6
    };
    public final static int[] attrIds32 = {
            0x7f040033
    };
    public final static int[] attrIds33 = {
            0x7f040379, 0x7f0403b8
    };
    public final static int[] attrIds34 = {
            0x7f04009c, 0x7f0400a4
    };
    /**
     * Begins with 0x0101013f at index 0, the single value of attrIds4, followed by 0x01010140 at
     * index 1. It also holds 0x7f040135, 0x7f040136, 0x7f040138, 0x7f040139 and 0x7f04013b, a
     * subset of attrIds154, at different positions.
     */
    public final static int[] attrIds35 = {
            0x0101013f, 0x01010140, 0x7f0400a6, 0x7f0400a7,
            0x7f0400a8, 0x7f0400aa, 0x7f0400ab, 0x7f0400ac,
            0x7f040135, 0x7f040136, 0x7f040138, 0x7f040139,
            0x7f04013b
    };
    /**
     * Ten consecutive ids, so slot i holds 0x7f0400ae + i, from 0x7f0400ae at index 0 to
     * 0x7f0400b7 at index 9.
     */
    public final static int[] attrIds36 = {
            0x7f0400ae, 0x7f0400af, 0x7f0400b0, 0x7f0400b1,
            0x7f0400b2, 0x7f0400b3, 0x7f0400b4, 0x7f0400b5,
            0x7f0400b6, 0x7f0400b7
    };
    /**
     * 0x7f040173 is index 3 here but index 5 in attrIds167 and attrIds168. Those two arrays insert
     * 0x0101036b and 0x0101036c ahead of it, which moves it and every later shared id two slots
     * on.
     */
    public final static int[] attrIds37 = {
            0x010101ef, 0x010101f0, 0x010101f1, 0x7f040173,
            0x7f0403ff, 0x7f040400
    };
    public final static int[] attrIds38 = {
            0x7f0400bd
    };
    public final static int[] attrIds39 = {
            0x01010108, 0x7f0400ba, 0x7f0400bb, 0x7f0400bc
    };
    /**
     * Like attrIds19 and attrIds20 it opens with 0x01010034 at index 0. The seven 0x0101 ids come
     * first, then the 0x7f04 ids, all in ascending order.
     */
    public final static int[] attrIds40 = {
            0x01010034, 0x01010095, 0x01010098, 0x010100ab,
            0x0101011f, 0x0101014f, 0x010101e5, 0x7f0400c1,
            0x7f0400c2, 0x7f0400c5, 0x7f0400c6, 0x7f0400c8,
            0x7f0400c9, 0x7f0400ca, 0x7f0400cc, 0x7f0400cd,
            0x7f0400ce, 0x7f0400cf, 0x7f0400d0, 0x7f0400d1,
            0x7f0400d2, 0x7f0400d7, 0x7f0400d8, 0x7f0400d9,
            0x7f0400db, 0x7f0400f3, 0x7f0400f4, 0x7f0400f5,
            0x7f0400f6, 0x7f0400f7, 0x7f0400f8, 0x7f0400f9,
            0x7f0401b2, 0x7f04020a, 0x7f040217, 0x7f04021c,
            0x7f04038a, 0x7f0403b3, 0x7f0403b6, 0x7f0403bf,
            0x7f040447, 0x7f040450
    };
    public final static int[] attrIds41 = {
            0x7f0400c0, 0x7f0400d3, 0x7f0400d4, 0x7f0400d5,
            0x7f0403a9, 0x7f0403c6, 0x7f0403c8
    };
    /**
     * Eight consecutive ids, so slot i holds 0x7f0400de + i, ending with 0x7f0400e5 at index 7.
     */
    public final static int[] attrIds42 = {
            0x7f0400de, 0x7f0400df, 0x7f0400e0, 0x7f0400e1,
            0x7f0400e2, 0x7f0400e3, 0x7f0400e4, 0x7f0400e5
    };
    public final static int[] attrIds43 = {
            0x7f04022a, 0x7f04022c, 0x7f04022d
    };
    public final static int[] attrIds44 = {
            0x7f0400ef, 0x7f0400f2
    };
    public final static int[] attrIds45 = {
            0x7f0400f0, 0x7f0402de, 0x7f0403aa
    };
    public final static int[] attrIds46 = {
            0x7f0400fe, 0x7f0400ff, 0x7f04013c, 0x7f0401bf,
            0x7f0401c0, 0x7f0401c1, 0x7f0401c2, 0x7f0401c3,
            0x7f0401c4, 0x7f0401c5, 0x7f0401c8, 0x7f0401f7,
            0x7f0402ea, 0x7f04039d, 0x7f04039f, 0x7f0403ee,
            0x7f040469, 0x7f04046b, 0x7f04046c, 0x7f040477
    };
    public final static int[] attrIds47 = {
            0x7f040263, 0x7f040264
    };
    public final static int[] attrIds48 = {
            0x010101a5, 0x0101031f, 0x01010647, 0x7f040034,
            0x7f040254
    };
    public final static int[] attrIds49 = {
            0x01010107, 0x7f040091, 0x7f040097, 0x7f040098
    };
    /**
     * Matches attrIds54 slot for slot from index 0 through index 33, where both hold 0x7f040128.
     * At index 34 they split: this array holds 0x7f040129 there, while attrIds54 moves straight to
     * 0x7f04018f. After that point the same id can sit at different indices in the two arrays.
     */
    public final static int[] attrIds50 = {
            0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4,
            0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
            0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
            0x01010140, 0x0101031f, 0x01010320, 0x01010321,
            0x01010322, 0x01010323, 0x01010324, 0x01010325,
            0x01010326, 0x01010327, 0x01010328, 0x010103b5,
            0x010103b6, 0x010103fa, 0x01010440, 0x7f040037,
            0x7f040038, 0x7f040065, 0x7f040066, 0x7f040067,
            0x7f0400b8, 0x7f040128, 0x7f040129, 0x7f04018f,
            0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401db,
            0x7f0401dc, 0x7f0401dd, 0x7f0401de, 0x7f0401df,
            0x7f0401e0, 0x7f0401e1, 0x7f0401e2, 0x7f0401e3,
            0x7f0401e4, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8,
            0x7f0401e9, 0x7f0401ea, 0x7f040265, 0x7f040266,
            0x7f040267, 0x7f040268, 0x7f040269, 0x7f04026a,
            0x7f04026b, 0x7f04026c, 0x7f04026d, 0x7f04026e,
            0x7f04026f, 0x7f040270, 0x7f040271, 0x7f040272,
            0x7f040273, 0x7f040274, 0x7f040275, 0x7f040276,
            0x7f040277, 0x7f040278, 0x7f040279, 0x7f04027a,
            0x7f04027b, 0x7f04027c, 0x7f04027d, 0x7f04027e,
            0x7f04027f, 0x7f040280, 0x7f040281, 0x7f040282,
            0x7f040283, 0x7f040284, 0x7f040285, 0x7f040286,
            0x7f040287, 0x7f040288, 0x7f040289, 0x7f04028a,
            0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f04028e,
            0x7f04028f, 0x7f040290, 0x7f040291, 0x7f040292,
            0x7f040294, 0x7f040295, 0x7f040296, 0x7f040297,
            0x7f040298, 0x7f040299, 0x7f04029a, 0x7f04029b,
            0x7f04029c, 0x7f0402a0, 0x7f0402ac, 0x7f040315,
            0x7f040316, 0x7f040350, 0x7f040358, 0x7f04035d,
            0x7f040374, 0x7f040375, 0x7f040376, 0x7f04048a,
            0x7f04048c, 0x7f04048e, 0x7f0404c0
    };
    /**
     * Shares its first value, 0x010100c4, with attrIds50, attrIds54, attrIds55, attrIds93 and
     * attrIds192. At index 1 it already differs, holding 0x010100d5 where attrIds50 holds
     * 0x010100d0, so no later index of attrIds50 carries over to this array.
     */
    public final static int[] attrIds51 = {
            0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7,
            0x010100d8, 0x010100d9, 0x010100dc, 0x010100f4,
            0x010100f5, 0x010100f6, 0x010100f7, 0x010100f8,
            0x010100f9, 0x010100fa, 0x0101011f, 0x01010120,
            0x0101013f, 0x01010140, 0x010103b3, 0x010103b4,
            0x010103b5, 0x010103b6, 0x01010440, 0x0101053b,
            0x0101053c, 0x7f040065, 0x7f040066, 0x7f040067,
            0x7f0400b8, 0x7f0400e7, 0x7f0400e8, 0x7f0400e9,
            0x7f0400ea, 0x7f0400eb, 0x7f040125, 0x7f040128,
            0x7f040129, 0x7f0401d8, 0x7f0401d9, 0x7f0401da,
            0x7f0401db, 0x7f0401dc, 0x7f0401dd, 0x7f0401de,
            0x7f0401df, 0x7f0401e0, 0x7f0401e1, 0x7f0401e2,
            0x7f0401e3, 0x7f0401e4, 0x7f0401e6, 0x7f0401e7,
            0x7f0401e8, 0x7f0401e9, 0x7f0401ea, 0x7f04025c,
            0x7f040265, 0x7f040266, 0x7f040267, 0x7f040268,
            0x7f040269, 0x7f04026a, 0x7f04026b, 0x7f04026c,
            0x7f04026d, 0x7f04026e, 0x7f04026f, 0x7f040270,
            0x7f040271, 0x7f040272, 0x7f040273, 0x7f040274,
            0x7f040275, 0x7f040276, 0x7f040277, 0x7f040278,
            0x7f040279, 0x7f04027a, 0x7f04027b, 0x7f04027c,
            0x7f04027d, 0x7f04027e, 0x7f04027f, 0x7f040280,
            0x7f040281, 0x7f040282, 0x7f040283, 0x7f040284,
            0x7f040285, 0x7f040286, 0x7f040287, 0x7f040288,
            0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c,
            0x7f04028d, 0x7f04028e, 0x7f04028f, 0x7f040290,
            0x7f040291, 0x7f040292, 0x7f040294, 0x7f040295,
            0x7f040296, 0x7f040297, 0x7f040298, 0x7f040299,
            0x7f04029a, 0x7f04029b, 0x7f04029c, 0x7f0402a0,
            0x7f0402a8, 0x7f0402ac
    };
    public final static int[] attrIds52 = {
            0x7f04037f, 0x7f040380, 0x7f040381, 0x7f040382
    };
    public final static int[] attrIds53 = {
            0x7f04012b, 0x7f04035c
    };
    /**
     * Leaves out 0x7f040268, 0x7f040269 and 0x7f04026a, which attrIds50 keeps. It adds 0x7f040317,
     * which attrIds50 does not hold, so entries in the long 0x7f0402xx stretch sit at lower
     * indices here than in attrIds50.
     */
    public final static int[] attrIds54 = {
            0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4,
            0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
            0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
            0x01010140, 0x0101031f, 0x01010320, 0x01010321,
            0x01010322, 0x01010323, 0x01010324, 0x01010325,
            0x01010326, 0x01010327, 0x01010328, 0x010103b5,
            0x010103b6, 0x010103fa, 0x01010440, 0x7f040037,
            0x7f040038, 0x7f040065, 0x7f040066, 0x7f040067,
            0x7f0400b8, 0x7f040128, 0x7f04018f, 0x7f0401d8,
            0x7f0401d9, 0x7f0401da, 0x7f0401db, 0x7f0401dc,
            0x7f0401dd, 0x7f0401de, 0x7f0401df, 0x7f0401e0,
            0x7f0401e1, 0x7f0401e2, 0x7f0401e3, 0x7f0401e4,
            0x7f0401e6, 0x7f0401e7, 0x7f0401e8, 0x7f0401e9,
            0x7f0401ea, 0x7f040265, 0x7f040266, 0x7f040267,
            0x7f04026b, 0x7f04026f, 0x7f040270, 0x7f040271,
            0x7f040274, 0x7f040275, 0x7f040276, 0x7f040277,
            0x7f040278, 0x7f040279, 0x7f04027a, 0x7f04027b,
            0x7f04027c, 0x7f04027d, 0x7f04027e, 0x7f04027f,
            0x7f040282, 0x7f040287, 0x7f040288, 0x7f04028b,
            0x7f04028c, 0x7f04028d, 0x7f04028e, 0x7f04028f,
            0x7f040290, 0x7f040291, 0x7f040292, 0x7f040294,
            0x7f040295, 0x7f040296, 0x7f040297, 0x7f040298,
            0x7f040299, 0x7f04029a, 0x7f04029b, 0x7f04029c,
            0x7f0402a0, 0x7f0402ac, 0x7f040315, 0x7f040316,
            0x7f040317, 0x7f040350, 0x7f040358, 0x7f04035d,
            0x7f040374, 0x7f040375, 0x7f040376, 0x7f04048a,
            0x7f04048c, 0x7f04048e, 0x7f0404c0
    };
    /**
     * Agrees with attrIds50 for indices 0 to 12. At index 13 it holds 0x010101b5 where attrIds50
     * holds 0x0101031f, so every later shared id is shifted relative to attrIds50.
     */
    public final static int[] attrIds55 = {
            0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4,
            0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9,
            0x010100fa, 0x0101011f, 0x01010120, 0x0101013f,
            0x01010140, 0x010101b5, 0x010101b6, 0x0101031f,
            0x01010320, 0x01010321, 0x01010322, 0x01010323,
            0x01010324, 0x01010325, 0x01010326, 0x01010327,
            0x01010328, 0x010103b5, 0x010103b6, 0x010103fa,
            0x01010440, 0x7f040037, 0x7f040038, 0x7f040065,
            0x7f040066, 0x7f040067, 0x7f0400b8, 0x7f040124,
            0x7f040128, 0x7f040129, 0x7f04016a, 0x7f04018f,
            0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401db,
            0x7f0401dc, 0x7f0401dd, 0x7f0401de, 0x7f0401df,
            0x7f0401e0, 0x7f0401e1, 0x7f0401e2, 0x7f0401e3,
            0x7f0401e4, 0x7f0401e6, 0x7f0401e7, 0x7f0401e8,
            0x7f0401e9, 0x7f0401ea, 0x7f040265, 0x7f040266,
            0x7f040267, 0x7f040268, 0x7f040269, 0x7f04026a,
            0x7f04026b, 0x7f04026c, 0x7f04026d, 0x7f04026e,
            0x7f04026f, 0x7f040270, 0x7f040271, 0x7f040272,
            0x7f040273, 0x7f040274, 0x7f040275, 0x7f040276,
            0x7f040278, 0x7f040279, 0x7f04027a, 0x7f04027b,
            0x7f04027c, 0x7f04027d, 0x7f04027e, 0x7f04027f,
            0x7f040280, 0x7f040281, 0x7f040282, 0x7f040283,
            0x7f040284, 0x7f040285, 0x7f040286, 0x7f040287,
            0x7f040288, 0x7f040289, 0x7f04028a, 0x7f04028b,
            0x7f04028c, 0x7f04028d, 0x7f04028f, 0x7f040290,
            0x7f040291, 0x7f040292, 0x7f040294, 0x7f040295,
            0x7f040296, 0x7f040297, 0x7f040298, 0x7f040299,
            0x7f04029a, 0x7f04029b, 0x7f04029c, 0x7f0402a0,
            0x7f0402ac, 0x7f040315, 0x7f040316, 0x7f040350,
            0x7f040358, 0x7f04035d, 0x7f040376, 0x7f04048c,
            0x7f04048e
    };
    public final static int[] attrIds56 = {
            0x7f040253, 0x7f0403ec
    };
    /**
     * Opens with 0x010100b3, the value of attrIds2, at index 0. Its remaining six ids from the
     * 0x7f04 group fill indices 1 to 6.
     */
    public final static int[] attrIds57 = {
            0x010100b3, 0x7f04025f, 0x7f040260, 0x7f040262,
            0x7f040293, 0x7f04029e, 0x7f04029f
    };
    /**
     * Runs from 0x7f040155 upward but steps over 0x7f04015b, so index 6 is 0x7f04015a and index 7
     * is 0x7f04015c. The skipped id appears at index 9 of attrIds1.
     */
    public final static int[] attrIds58 = {
            0x7f04004d, 0x7f040155, 0x7f040156, 0x7f040157,
            0x7f040158, 0x7f040159, 0x7f04015a, 0x7f04015c,
            0x7f04015d, 0x7f04015e, 0x7f0402f0
    };
    public final static int[] attrIds59 = {
            0x010101f2, 0x010101f3, 0x010101f4, 0x010101f5,
            0x010101f6, 0x010101f7, 0x7f04016c, 0x7f04016d,
            0x7f04016e, 0x7f040172, 0x7f04032f, 0x7f040362
    };
    /**
     * Eighteen consecutive ids, so slot i holds 0x7f04017a + i, ending with 0x7f04018b at index
     * 17.
     */
    public final static int[] attrIds60 = {
            0x7f04017a, 0x7f04017b, 0x7f04017c, 0x7f04017d,
            0x7f04017e, 0x7f04017f, 0x7f040180, 0x7f040181,
            0x7f040182, 0x7f040183, 0x7f040184, 0x7f040185,
            0x7f040186, 0x7f040187, 0x7f040188, 0x7f040189,
            0x7f04018a, 0x7f04018b
    };
    public final static int[] attrIds61 = {
            0x7f04004b, 0x7f04004c, 0x7f040064, 0x7f040101,
            0x7f040194, 0x7f0401fc, 0x7f0403d3, 0x7f040457
    };
    public final static int[] attrIds62 = {
            0x7f0404b8
    };
    public final static int[] attrIds63 = {
            0x7f0402e7
    };
    public final static int[] attrIds64 = {
            0x7f0401a6
    };
    public final static int[] attrIds65 = {
            0x7f0400fd, 0x7f0401a2, 0x7f0401c6, 0x7f04020a,
            0x7f0403bf, 0x7f0403c4
    };
    /**
     * 0x7f040068 is index 0 here and also the only entry of attrIds68. So a reader using index 0
     * gets the same attribute from either array, while index 1 exists only here.
     */
    public final static int[] attrIds66 = {
            0x7f040068, 0x7f040069
    };
    public final static int[] attrIds67 = {
            0x0101000e, 0x7f04005f, 0x7f040060, 0x7f040079,
            0x7f0401a2, 0x7f0401b2, 0x7f0401ce, 0x7f0401cf,
            0x7f04020a, 0x7f040215, 0x7f0402e9, 0x7f040371,
            0x7f04038a, 0x7f0403b3, 0x7f0403b6, 0x7f0403bf,
            0x7f0404b6
    };
    public final static int[] attrIds68 = {
            0x7f040068
    };
    public final static int[] attrIds69 = {
            0x7f040246, 0x7f0402b2
    };
    /**
     * Seven consecutive ids: slot i holds 0x7f0401ed + i, up to 0x7f0401f3 at index 6.
     */
    public final static int[] attrIds70 = {
            0x7f0401ed, 0x7f0401ee, 0x7f0401ef, 0x7f0401f0,
            0x7f0401f1, 0x7f0401f2, 0x7f0401f3
    };
    public final static int[] attrIds71 = {
            0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
            0x01010570, 0x7f0401eb, 0x7f0401f4, 0x7f0401f5,
            0x7f0401f6, 0x7f040493
    };
    public final static int[] attrIds72 = {
            0x01010109, 0x01010200, 0x7f0401f8
    };
    /**
     * Three ids with 0x010100d1 at index 2. attrIds74 drops the middle value 0x010100d0, which
     * moves 0x010100d1 to index 1 there.
     */
    public final static int[] attrIds73 = {
            0x01010003, 0x010100d0, 0x010100d1
    };
    public final static int[] attrIds74 = {
            0x01010003, 0x010100d1
    };
    public final static int[] attrIds75 = {
            0x7f04009a, 0x7f04009b
    };
    public final static int[] attrIds76 = {
            0x7f04024d, 0x7f04024e, 0x7f04024f
    };
    public final static int[] attrIds77 = {
            0x7f04013f
    };
    public final static int[] attrIds78 = {
            0x7f0401fe, 0x7f040233
    };
    public final static int[] attrIds79 = {
            0x7f0401fb, 0x7f0402c5
    };
    public final static int[] attrIds80 = {
            0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
            0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
            0x01010510, 0x01010511, 0x01010512, 0x01010513
    };
    public final static int[] attrIds81 = {
            0x010101a5, 0x01010514
    };
    public final static int[] attrIds82 = {
            0x7f040214
    };
    public final static int[] attrIds83 = {
            0x7f040036, 0x7f040073, 0x7f04008a, 0x7f04013d,
            0x7f040152, 0x7f040223, 0x7f040224, 0x7f040225,
            0x7f040226, 0x7f04033f, 0x7f040398, 0x7f040399,
            0x7f04039b, 0x7f0404c2
    };
    /**
     * The same four ids as indices 12 to 15 of attrIds31, so a reader's index i here is index i +
     * 12 in attrIds31.
     */
    public final static int[] attrIds84 = {
            0x7f040341, 0x7f040343, 0x7f040344, 0x7f040347
    };
    /**
     * Holds 19 ids. Apart from its first entry, its first eleven ids line up with attrIds180
     * shifted by one, for example 0x01010320 is index 1 here and index 0 there. 0x7f04048a is
     * index 16 here but index 11 in attrIds180.
     */
    public final static int[] attrIds85 = {
            0x0101031f, 0x01010320, 0x01010321, 0x01010322,
            0x01010323, 0x01010324, 0x01010325, 0x01010326,
            0x01010327, 0x01010328, 0x010103fa, 0x01010440,
            0x7f040154, 0x7f0401fa, 0x7f040315, 0x7f040317,
            0x7f04048a, 0x7f04048c, 0x7f04048e
    };
    /**
     * Matches attrIds91 for indices 0 to 15. At index 16 this array holds 0x7f0404c4 while
     * attrIds91 holds 0x7f0404c3, so 0x7f0404c4 is index 16 here but index 17 there. Both arrays
     * hold 21 ids.
     */
    public final static int[] attrIds86 = {
            0x0101031f, 0x01010322, 0x01010323, 0x01010324,
            0x01010325, 0x01010326, 0x01010327, 0x01010328,
            0x010103fa, 0x01010440, 0x7f040154, 0x7f0401fa,
            0x7f040315, 0x7f040317, 0x7f04048c, 0x7f04048e,
            0x7f0404c4, 0x7f0404c5, 0x7f0404c6, 0x7f0404c7,
            0x7f0404c8
    };
    /**
     * Empty: a lookup with it yields no readable slots, the same as attrIds88 and attrIds89 that
     * follow.
     */
    public final static int[] attrIds87 = {
    };
    public final static int[] attrIds88 = {
    };
    public final static int[] attrIds89 = {
    };
    public final static int[] attrIds90 = {
            0x7f040154, 0x7f04018f, 0x7f0401fa, 0x7f040251,
            0x7f040317, 0x7f040350, 0x7f040352, 0x7f040353,
            0x7f040354, 0x7f040355, 0x7f0403c9, 0x7f04048c
    };
    public final static int[] attrIds91 = {
            0x0101031f, 0x01010322, 0x01010323, 0x01010324,
            0x01010325, 0x01010326, 0x01010327, 0x01010328,
            0x010103fa, 0x01010440, 0x7f040154, 0x7f0401fa,
            0x7f040315, 0x7f040317, 0x7f04048c, 0x7f04048e,
            0x7f0404c3, 0x7f0404c4, 0x7f0404c5, 0x7f0404c6,
            0x7f0404c7
    };
    public final static int[] attrIds92 = {
            0x7f0401fa, 0x7f040317, 0x7f040318, 0x7f040319,
            0x7f040335, 0x7f040337, 0x7f040338, 0x7f040490,
            0x7f040491, 0x7f040492, 0x7f0404bd, 0x7f0404be,
            0x7f0404bf
    };
    public final static int[] attrIds93 = {
            0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7,
            0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5,
            0x010103b6, 0x7f040065, 0x7f040066, 0x7f040067,
            0x7f0400b8, 0x7f040128, 0x7f040129, 0x7f040265,
            0x7f040266, 0x7f040267, 0x7f040268, 0x7f040269,
            0x7f04026a, 0x7f04026b, 0x7f04026c, 0x7f04026d,
            0x7f04026e, 0x7f04026f, 0x7f040270, 0x7f040271,
            0x7f040272, 0x7f040273, 0x7f040274, 0x7f040275,
            0x7f040276, 0x7f040277, 0x7f040278, 0x7f040279,
            0x7f04027a, 0x7f04027b, 0x7f04027c, 0x7f04027d,
            0x7f04027e, 0x7f04027f, 0x7f040280, 0x7f040281,
            0x7f040282, 0x7f040283, 0x7f040284, 0x7f040285,
            0x7f040286, 0x7f040288, 0x7f040289, 0x7f04028a,
            0x7f04028b, 0x7f04028c, 0x7f04028d, 0x7f04028e,
            0x7f04028f, 0x7f040290, 0x7f040291, 0x7f040292,
            0x7f040294, 0x7f040295, 0x7f040296, 0x7f040297,
            0x7f040298, 0x7f040299, 0x7f04029a, 0x7f04029b,
            0x7f04029c, 0x7f0402a0, 0x7f0402ac, 0x7f0402e8,
            0x7f0402ec, 0x7f0402f2, 0x7f0402f7
    };
    public final static int[] attrIds94 = {
            0x010100af, 0x010100c4, 0x01010126, 0x01010127,
            0x01010128, 0x7f040175, 0x7f040177, 0x7f0402ed,
            0x7f0403be
    };
    public final static int[] attrIds95 = {
            0x010100b3, 0x010100f4, 0x010100f5, 0x01010181
    };
    public final static int[] attrIds96 = {
            0x7f040227, 0x7f04022b
    };
    public final static int[] attrIds97 = {
            0x010102ac, 0x010102ad
    };
    /**
     * Equals attrIds127 with one more id, 0x7f0404b8, appended at index 4. So indices 0 to 3 read
     * the same attributes in both, and index 4 exists only here. That last id is also the single
     * entry of attrIds62.
     */
    public final static int[] attrIds98 = {
            0x010100b2, 0x010101f8, 0x7f0401b3, 0x7f0401b4,
            0x7f0404b8
    };
    public final static int[] attrIds99 = {
            0x7f040058, 0x7f040059, 0x7f04005a, 0x7f04005b
    };
    public final static int[] attrIds100 = {
            0x7f0402c7, 0x7f0402c8, 0x7f0402c9, 0x7f0402ca,
            0x7f0402cb
    };
    public final static int[] attrIds101 = {
            0x01010220
    };
    /**
     * Holds 21 ids. 0x010101b7 to 0x010101ba occupy indices 1 to 4 here but indices 0 to 3 in
     * attrIds105, and 0x7f0403b3 and 0x7f0403b6 sit at indices 17 and 18.
     */
    public final static int[] attrIds102 = {
            0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9,
            0x010101ba, 0x010101e5, 0x7f04005f, 0x7f040060,
            0x7f040146, 0x7f0401a2, 0x7f040216, 0x7f040218,
            0x7f040219, 0x7f04021a, 0x7f04021d, 0x7f04021e,
            0x7f04038a, 0x7f0403b3, 0x7f0403b6, 0x7f0403f1,
            0x7f0403f2
    };
    public final static int[] attrIds103 = {
            0x7f0400bf, 0x7f0403a9, 0x7f0403c8
    };
    public final static int[] attrIds104 = {
            0x0101020d, 0x7f04015f, 0x7f040160, 0x7f040161,
            0x7f040162, 0x7f040332, 0x7f04037b, 0x7f0404d4,
            0x7f0404d5, 0x7f0404d6
    };
    public final static int[] attrIds105 = {
            0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba,
            0x7f040236, 0x7f04023f, 0x7f040240, 0x7f040247,
            0x7f040248, 0x7f04024c
    };
    /**
     * Holds twelve ids with 0x7f0403e8 at index 9. That is the value attrIds14 steps over.
     */
    public final static int[] attrIds106 = {
            0x010101e5, 0x7f0400a9, 0x7f0400c1, 0x7f0400c3,
            0x7f0400c4, 0x7f0400c5, 0x7f04038a, 0x7f0403b3,
            0x7f0403b6, 0x7f0403e8, 0x7f0403f1, 0x7f0403f2
    };
    /**
     * Same two values, in the same order, as attrIds109, but a separate array object. Its index 1,
     * 0x7f0404b7, is the only entry of attrIds166.
     */
    public final static int[] attrIds107 = {
            0x7f040097, 0x7f0404b7
    };
    /**
     * Thirteen consecutive ids, so slot i holds 0x7f04031b + i, from index 0 up to 0x7f040327 at
     * index 12.
     */
    public final static int[] attrIds108 = {
            0x7f04031b, 0x7f04031c, 0x7f04031d, 0x7f04031e,
            0x7f04031f, 0x7f040320, 0x7f040321, 0x7f040322,
            0x7f040323, 0x7f040324, 0x7f040325, 0x7f040326,
            0x7f040327
    };
    public final static int[] attrIds109 = {
            0x7f040097, 0x7f0404b7
    };
    /**
     * This pair recurs inside larger arrays at different positions. For example, it is at indices
     * 16 and 17 in attrIds31 and at 13 and 14 in attrIds67, so each reader needs the offsets of
     * the array it passed.
     */
    public final static int[] attrIds110 = {
            0x7f0403b3, 0x7f0403b6
    };
    /**
     * Differs from attrIds112 only at index 0 (0x010104b6 here, 0x01010034 there). Indices 1 and 2
     * read the same two ids from either array.
     */
    public final static int[] attrIds111 = {
            0x010104b6, 0x0101057f, 0x7f0402b1
    };
    public final static int[] attrIds112 = {
            0x01010034, 0x0101057f, 0x7f0402b1
    };
    public final static int[] attrIds113 = {
            0x7f0400f1, 0x7f040252
    };
    public final static int[] attrIds114 = {
            0x7f04032b, 0x7f0403f6, 0x7f04046a
    };
    public final static int[] attrIds115 = {
            0x7f040099, 0x7f04009d, 0x7f04009e, 0x7f04009f,
            0x7f0400a0, 0x7f0400a1, 0x7f0400a2, 0x7f0400a3,
            0x7f0400a5
    };
    public final static int[] attrIds116 = {
            0x0101000e, 0x010100d0, 0x01010194, 0x010101de,
            0x010101df, 0x010101e0
    };
    public final static int[] attrIds117 = {
            0x01010002, 0x0101000e, 0x010100d0, 0x01010106,
            0x01010194, 0x010101de, 0x010101df, 0x010101e1,
            0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5,
            0x0101026f, 0x7f04000f, 0x7f040023, 0x7f040025,
            0x7f040035, 0x7f04012c, 0x7f04021d, 0x7f04021e,
            0x7f040334, 0x7f0403bc, 0x7f04047d
    };
    public final static int[] attrIds118 = {
            0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e,
            0x0101012f, 0x01010130, 0x01010131, 0x7f040370,
            0x7f0403f3
    };
    /**
     * Six consecutive ids: slot i holds 0x7f0402f8 + i, up to 0x7f0402fd at index 5.
     */
    public final static int[] attrIds119 = {
            0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb,
            0x7f0402fc, 0x7f0402fd
    };
    public final static int[] attrIds120 = {
            0x7f040037, 0x7f040038, 0x7f04018f, 0x7f040314,
            0x7f040316, 0x7f040350, 0x7f040374, 0x7f040375,
            0x7f040376, 0x7f04048c
    };
    /**
     * Eight consecutive ids: slot i holds 0x7f04030a + i, up to 0x7f040311 at index 7.
     */
    public final static int[] attrIds121 = {
            0x7f04030a, 0x7f04030b, 0x7f04030c, 0x7f04030d,
            0x7f04030e, 0x7f04030f, 0x7f040310, 0x7f040311
    };
    public final static int[] attrIds122 = {
            0x7f040336, 0x7f040339
    };
    public final static int[] attrIds123 = {
            0x01010095, 0x01010096, 0x01010097, 0x01010098,
            0x010100af, 0x0101014f, 0x01010164, 0x010103ac,
            0x01010535, 0x7f040077, 0x7f040078, 0x7f04039c,
            0x7f040440, 0x7f040441, 0x7f040442, 0x7f040443,
            0x7f040444, 0x7f04044c, 0x7f04044d, 0x7f04044e,
            0x7f04044f, 0x7f040451, 0x7f040452, 0x7f040453,
            0x7f040454
    };
    public final static int[] attrIds124 = {
            0x7f04003b, 0x7f040153, 0x7f04025c, 0x7f0402fe,
            0x7f040315, 0x7f0403c0
    };
    public final static int[] attrIds125 = {
            0x7f040163, 0x7f04025d
    };
    public final static int[] attrIds126 = {
            0x7f040426, 0x7f040427, 0x7f040428
    };
    public final static int[] attrIds127 = {
            0x010100b2, 0x010101f8, 0x7f0401b3, 0x7f0401b4
    };
    public final static int[] attrIds128 = {
            0x7f04005f, 0x7f0401a2, 0x7f040235, 0x7f04023a,
            0x7f04023b, 0x7f04023e, 0x7f04024a, 0x7f04024b,
            0x7f04024c, 0x7f040257, 0x7f0402ee
    };
    public final static int[] attrIds129 = {
            0x7f040203, 0x7f0402ef
    };
    public final static int[] attrIds130 = {
            0x010100d4, 0x010100dd, 0x0101011f, 0x7f0401a2,
            0x7f040203, 0x7f040235, 0x7f040237, 0x7f040239,
            0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023f,
            0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243,
            0x7f040244, 0x7f040245, 0x7f040249, 0x7f04024c,
            0x7f0402ee, 0x7f0403b3, 0x7f0403b6
    };
    public final static int[] attrIds131 = {
            0x7f0400ee, 0x7f040425
    };
    public final static int[] attrIds132 = {
            0x7f04004e, 0x7f04018c, 0x7f04018d, 0x7f04018e,
            0x7f0402b0, 0x7f0402e3, 0x7f0402eb, 0x7f04031a,
            0x7f040330, 0x7f04033b, 0x7f040397, 0x7f0403d7,
            0x7f0403d8, 0x7f0403d9, 0x7f0403da, 0x7f0403db,
            0x7f04047e, 0x7f04047f, 0x7f040480
    };
    public final static int[] attrIds133 = {
            0x7f040261, 0x7f04029d, 0x7f0402a1, 0x7f0402a2,
            0x7f0402a3, 0x7f0402a4, 0x7f0402a5, 0x7f0402a6,
            0x7f0402a7, 0x7f0402ab
    };
    public final static int[] attrIds134 = {
            0x01010176, 0x010102c9, 0x7f04033e
    };
    public final static int[] attrIds135 = {
            0x7f0403e5
    };
    public final static int[] attrIds136 = {
            0x01010002, 0x0101000d, 0x0101000e, 0x010100f2,
            0x010101e1, 0x010101e6, 0x010101e8, 0x010101e9,
            0x010101ea, 0x010101eb, 0x010101ec, 0x010101ed,
            0x010101ee, 0x010102e3, 0x0101055c, 0x01010561,
            0x7f040030, 0x7f040032, 0x7f040166, 0x7f040169,
            0x7f0401a7, 0x7f0401a9, 0x7f0401f9, 0x7f040216,
            0x7f04021b, 0x7f040234, 0x7f040250, 0x7f04025b,
            0x7f04033c, 0x7f040357, 0x7f0403a6, 0x7f0403b9,
            0x7f0403c7, 0x7f0403fe, 0x7f040469, 0x7f0404c9
    };
    /**
     * Identical in content and order to attrIds138 but a distinct object, so a change to one
     * array's elements would not reach readers of the other.
     */
    public final static int[] attrIds137 = {
            0x010100f2, 0x01010129, 0x0101012a, 0x7f040031
    };
    public final static int[] attrIds138 = {
            0x010100f2, 0x01010129, 0x0101012a, 0x7f040031
    };
    public final static int[] attrIds139 = {
            0x010101e7, 0x7f04022f, 0x7f04033d
    };
    public final static int[] attrIds140 = {
            0x0101011f, 0x01010120, 0x7f0402e8, 0x7f0402ec
    };
    public final static int[] attrIds141 = {
            0x7f0400b9, 0x7f04016f, 0x7f04019c, 0x7f0401a0,
            0x7f040364, 0x7f040365, 0x7f040366, 0x7f040367,
            0x7f040368, 0x7f040369, 0x7f04036a, 0x7f04036b,
            0x7f04036c, 0x7f0403a4, 0x7f040404, 0x7f040405
    };
    public final static int[] attrIds142 = {
            0x010100dc, 0x0101031f, 0x7f040287, 0x7f040315,
            0x7f0404c0
    };
    public final static int[] attrIds143 = {
            0x7f0402de
    };
    public final static int[] attrIds144 = {
            0x7f0402f4, 0x7f0404b9
    };
    public final static int[] attrIds145 = {
            0x7f040340, 0x7f040346
    };
    public final static int[] attrIds146 = {
            0x010100c4, 0x010100eb, 0x010100f1, 0x7f0401d0,
            0x7f0401d1, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4,
            0x7f04025e, 0x7f040388, 0x7f0403d2, 0x7f0403de
    };
    /**
     * Index 0 holds 0x0101011d. From index 1 on, slot i holds 0x7f04038a + i, so index 1 is
     * 0x7f04038b and index 12 is 0x7f040396.
     */
    public final static int[] attrIds147 = {
            0x0101011d, 0x7f04038b, 0x7f04038c, 0x7f04038d,
            0x7f04038e, 0x7f04038f, 0x7f040390, 0x7f040391,
            0x7f040392, 0x7f040393, 0x7f040394, 0x7f040395,
            0x7f040396
    };
    public final static int[] attrIds148 = {
            0x7f040230
    };
    public final static int[] attrIds149 = {
            0x7f04006f
    };
    public final static int[] attrIds150 = {
            0x010100da, 0x0101011f, 0x01010220, 0x01010264,
            0x7f0400f3, 0x7f040123, 0x7f040164, 0x7f0401ff,
            0x7f04021f, 0x7f04025b, 0x7f040377, 0x7f040378,
            0x7f0403a0, 0x7f0403a1, 0x7f0403f4, 0x7f0403fd,
            0x7f0404c1
    };
    public final static int[] attrIds151 = {
            0x010100f2, 0x01010136, 0x7f04002b, 0x7f0402f1,
            0x7f0403a3, 0x7f0403c1, 0x7f0404b4
    };
    public final static int[] attrIds152 = {
            0x7f0403ac, 0x7f0403ad, 0x7f0403ae, 0x7f0403af,
            0x7f0403b0, 0x7f0403b1, 0x7f0403b2
    };
    /**
     * Ten ids from 0x7f040141 that step over 0x7f040146. Slot i holds 0x7f040141 + i only up to
     * index 4 (0x7f040145); index 5 already holds 0x7f040147.
     */
    public final static int[] attrIds153 = {
            0x7f040141, 0x7f040142, 0x7f040143, 0x7f040144,
            0x7f040145, 0x7f040147, 0x7f040148, 0x7f040149,
            0x7f04014a, 0x7f04014b
    };
    /**
     * Holds 0x7f040135 to 0x7f04013b at indices 0 to 6, including 0x7f040137 and 0x7f04013a, which
     * attrIds35 does not list. It ends with four ids that also close attrIds102, at different
     * indices there.
     */
    public final static int[] attrIds154 = {
            0x7f040135, 0x7f040136, 0x7f040137, 0x7f040138,
            0x7f040139, 0x7f04013a, 0x7f04013b, 0x7f0403b3,
            0x7f0403b6, 0x7f0403f1, 0x7f0403f2
    };
    public final static int[] attrIds155 = {
            0x0101000e, 0x01010024, 0x01010146, 0x010102de,
            0x010102df, 0x7f040201, 0x7f040202, 0x7f040255,
            0x7f040256, 0x7f040458, 0x7f040459, 0x7f04045a,
            0x7f04045b, 0x7f04045c, 0x7f040460, 0x7f040461,
            0x7f040462, 0x7f040466, 0x7f040482, 0x7f040483,
            0x7f040484, 0x7f040486
    };
    /**
     * Three consecutive ids, 0x7f0403cc to 0x7f0403ce. attrIds158 continues the run with
     * 0x7f0403cf to 0x7f0403d1, and neither array repeats a value of the other.
     */
    public final static int[] attrIds156 = {
            0x7f0403cc, 0x7f0403cd, 0x7f0403ce
    };
    public final static int[] attrIds157 = {
            0x0101011f, 0x7f040024, 0x7f040039, 0x7f04005c,
            0x7f04005f, 0x7f040060, 0x7f0401a2, 0x7f0402e4
    };
    public final static int[] attrIds158 = {
            0x7f0403cf, 0x7f0403d0, 0x7f0403d1
    };
    public final static int[] attrIds159 = {
            0x010100b2, 0x01010176, 0x0101017b, 0x01010262,
            0x7f040360
    };
    public final static int[] attrIds160 = {
            0x010100d0, 0x7f04012a
    };
    public final static int[] attrIds161 = {
            0x0101011c, 0x01010194, 0x01010195, 0x01010196,
            0x0101030c, 0x0101030d
    };
    public final static int[] attrIds162 = {
            0x01010199
    };
    public final static int[] attrIds163 = {
            0x7f040165
    };
    public final static int[] attrIds164 = {
            0x7f04008b, 0x7f0400ec, 0x7f040200, 0x7f0402ad,
            0x7f040389, 0x7f0403ef, 0x7f0403f0, 0x7f040401
    };
    public final static int[] attrIds165 = {
            0x01010124, 0x01010125, 0x01010142, 0x7f0403c2,
            0x7f0403d6, 0x7f040402, 0x7f040403, 0x7f040407,
            0x7f04045d, 0x7f04045e, 0x7f04045f, 0x7f040481,
            0x7f040488, 0x7f040489
    };
    public final static int[] attrIds166 = {
            0x7f0404b7
    };
    /**
     * Identical values and order to attrIds168, yet a separate array object; compared with
     * attrIds37 it adds 0x0101036b and 0x0101036c at indices 3 and 4.
     */
    public final static int[] attrIds167 = {
            0x010101ef, 0x010101f0, 0x010101f1, 0x0101036b,
            0x0101036c, 0x7f040173, 0x7f0403ff, 0x7f040400,
            0x7f040408, 0x7f040409
    };
    public final static int[] attrIds168 = {
            0x010101ef, 0x010101f0, 0x010101f1, 0x0101036b,
            0x0101036c, 0x7f040173, 0x7f0403ff, 0x7f040400,
            0x7f040408, 0x7f040409
    };
    public final static int[] attrIds169 = {
            0x01010002, 0x010100f2, 0x0101014f
    };
    /**
     * Slot i holds 0x7f04040a + i only for indices 0 to 22, ending with 0x7f040420. Index 23 holds
     * 0x7f040422, so the arithmetic is off by one from there to the last index, 25 (0x7f040424).
     */
    public final static int[] attrIds170 = {
            0x7f04040a, 0x7f04040b, 0x7f04040c, 0x7f04040d,
            0x7f04040e, 0x7f04040f, 0x7f040410, 0x7f040411,
            0x7f040412, 0x7f040413, 0x7f040414, 0x7f040415,
            0x7f040416, 0x7f040417, 0x7f040418, 0x7f040419,
            0x7f04041a, 0x7f04041b, 0x7f04041c, 0x7f04041d,
            0x7f04041e, 0x7f04041f, 0x7f040420, 0x7f040422,
            0x7f040423, 0x7f040424
    };
    public final static int[] attrIds171 = {
            0x01010095, 0x01010096, 0x01010097, 0x01010098,
            0x0101009a, 0x0101009b, 0x01010161, 0x01010162,
            0x01010163, 0x01010164, 0x010103ac, 0x01010585,
            0x7f0401ec, 0x7f0401f5, 0x7f040429, 0x7f04044b
    };
    public final static int[] attrIds172 = {
            0x01010095, 0x01010096, 0x01010097, 0x0101014f,
            0x01010161, 0x01010162, 0x01010163, 0x01010164,
            0x010103ac, 0x7f040077, 0x7f040078, 0x7f040448,
            0x7f04044c, 0x7f04044d
    };
    public final static int[] attrIds173 = {
            0x7f040449
    };
    public final static int[] attrIds174 = {
            0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f,
            0x01010150, 0x7f04007f, 0x7f040080, 0x7f040081,
            0x7f040082, 0x7f040083, 0x7f040084, 0x7f040085,
            0x7f040086, 0x7f040087, 0x7f040088, 0x7f040089,
            0x7f04014c, 0x7f04014d, 0x7f04014e, 0x7f04014f,
            0x7f040150, 0x7f040151, 0x7f0401aa, 0x7f0401ab,
            0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f0401af,
            0x7f0401b5, 0x7f0401b6, 0x7f0401b7, 0x7f0401b8,
            0x7f0401b9, 0x7f0401ba, 0x7f0401bb, 0x7f0401be,
            0x7f040205, 0x7f040206, 0x7f040207, 0x7f040208,
            0x7f04020d, 0x7f04020e, 0x7f04020f, 0x7f040210,
            0x7f04034b, 0x7f04034c, 0x7f04034d, 0x7f04034e,
            0x7f04034f, 0x7f040359, 0x7f04035a, 0x7f04035b,
            0x7f04036d, 0x7f04036e, 0x7f04036f, 0x7f0403b3,
            0x7f0403b6, 0x7f0403e0, 0x7f0403e1, 0x7f0403e2,
            0x7f0403e3, 0x7f0403e4, 0x7f0403fa, 0x7f0403fb,
            0x7f0403fc
    };
    public final static int[] attrIds175 = {
            0x01010034, 0x7f0401b0, 0x7f0401b1
    };
    public final static int[] attrIds176 = {
            0x7f04003d, 0x7f0400dc, 0x7f040179
    };
    public final static int[] attrIds177 = {
            0x7f04012d, 0x7f04012e, 0x7f0403eb, 0x7f040476
    };
    public final static int[] attrIds178 = {
            0x010100af, 0x01010140, 0x7f040092, 0x7f0400fb,
            0x7f0400fc, 0x7f04012f, 0x7f040130, 0x7f040131,
            0x7f040132, 0x7f040133, 0x7f040134, 0x7f0402c3,
            0x7f0402c4, 0x7f0402e5, 0x7f0402ee, 0x7f040329,
            0x7f04032a, 0x7f040360, 0x7f0403f5, 0x7f0403f7,
            0x7f0403f8, 0x7f040469, 0x7f04046d, 0x7f04046e,
            0x7f04046f, 0x7f040470, 0x7f040471, 0x7f040472,
            0x7f040473, 0x7f040474
    };
    public final static int[] attrIds179 = {
            0x01010034, 0x010100d5, 0x010100f6, 0x0101013f,
            0x01010140, 0x0101014f, 0x7f04005f
    };
    public final static int[] attrIds180 = {
            0x01010320, 0x01010321, 0x01010322, 0x01010323,
            0x01010324, 0x01010325, 0x01010326, 0x01010327,
            0x01010328, 0x010103fa, 0x01010440, 0x7f04048a
    };
    /**
     * 0x7f040312 is index 6 here and index 7 in attrIds194, while 0x7f04019d happens to sit at
     * index 4 in both. Matching one shared position therefore says nothing about the others.
     */
    public final static int[] attrIds181 = {
            0x010100d0, 0x7f040055, 0x7f040126, 0x7f040127,
            0x7f04019d, 0x7f04025d, 0x7f040312, 0x7f040350,
            0x7f0403df, 0x7f04048b, 0x7f04048d
    };
    /**
     * Together attrIds182 to attrIds187 list every value from 0x7f040494 to 0x7f0404a9 exactly
     * once. Each array takes the next consecutive run, so every id belongs to one of these arrays
     * only.
     */
    public final static int[] attrIds182 = {
            0x7f040494, 0x7f040495, 0x7f040496
    };
    public final static int[] attrIds183 = {
            0x7f040497, 0x7f040498, 0x7f040499
    };
    public final static int[] attrIds184 = {
            0x7f04049a, 0x7f04049b, 0x7f04049c, 0x7f04049d
    };
    public final static int[] attrIds185 = {
            0x7f04049e, 0x7f04049f
    };
    public final static int[] attrIds186 = {
            0x7f0404a0, 0x7f0404a1
    };
    public final static int[] attrIds187 = {
            0x7f0404a2, 0x7f0404a3, 0x7f0404a4, 0x7f0404a5,
            0x7f0404a6, 0x7f0404a7, 0x7f0404a8, 0x7f0404a9
    };
    public final static int[] attrIds188 = {
            0x7f04012a, 0x7f040384, 0x7f040385, 0x7f040386,
            0x7f040387
    };
    public final static int[] attrIds189 = {
            0x7f0404b5
    };
    public final static int[] attrIds190 = {
            0x01010000, 0x010100da, 0x7f040342, 0x7f040345,
            0x7f040455
    };
    public final static int[] attrIds191 = {
            0x010100d4, 0x7f04005f, 0x7f040060
    };
    public final static int[] attrIds192 = {
            0x010100c4
    };
    public final static int[] attrIds193 = {
            0x010100d0, 0x010100f2, 0x010100f3
    };
    public final static int[] attrIds194 = {
            0x010100d0, 0x7f040000, 0x7f040001, 0x7f0400ed,
            0x7f04019d, 0x7f040220, 0x7f040221, 0x7f040312,
            0x7f040317, 0x7f04033a, 0x7f040350, 0x7f0403ab,
            0x7f04048b, 0x7f0404b3, 0x7f0404bc
    };
    /**
     * attrIds195, attrIds196 and attrIds197 together cover each value from 0x7f040117 to
     * 0x7f040122 exactly once, spread across the three arrays rather than in one run. For example,
     * 0x7f040118 is in attrIds196 and 0x7f04011b is in attrIds197.
     */
    public final static int[] attrIds195 = {
            0x7f040117, 0x7f040119, 0x7f04011a, 0x7f04011e,
            0x7f04011f, 0x7f040121
    };
    public final static int[] attrIds196 = {
            0x7f040118, 0x7f04011c, 0x7f04011d, 0x7f040122
    };
    public final static int[] attrIds197 = {
            0x7f04011b, 0x7f040120
    };
    public final static int[] attrIds198 = {
            0x7f040125
    };
    /**
     * Runs 0x7f0404aa to 0x7f0404ac at indices 0 to 2, then jumps to 0x7f0404af at index 3,
     * stepping over the two ids held by attrIds23.
     */
    public final static int[] attrIds199 = {
            0x7f0404aa, 0x7f0404ab, 0x7f0404ac, 0x7f0404af,
            0x7f0404b0, 0x7f0404b1
    };

    // Read by index by the on-screen controller views and MenuButtonView (res/values/attrs_stream.xml).
    public final static int[] controllerButtonAttrs = com.telnotix.link.R.styleable.GameControllerButtonView;
    /**
     * Points at the same array object as the generated R.styleable entry, not a copy. Its length
     * and order are whatever the resource build produces for that styleable, so readers indexing
     * it must follow the attribute declarations rather than this file.
     */
    public final static int[] joystickViewAttrs = com.telnotix.link.R.styleable.GameControllerJoystickView;
    public final static int[] GameControllerView = com.telnotix.link.R.styleable.GameControllerView;
    /**
     * Shares its array object with R.styleable.MenuButtonView, so both names see the same elements
     * and index positions.
     */
    public final static int[] menuButtonAttrs = com.telnotix.link.R.styleable.MenuButtonView;
    public final static int[] sortItemViewAttrs = com.telnotix.link.R.styleable.SortItemView;
    public final static int[] checkItemViewAttrs = com.telnotix.link.R.styleable.CheckItemView;
    public final static int[] videoViewAttrs = com.telnotix.link.R.styleable.VideoView;
    public final static int[] hotkeyButtonViewAttrs = com.telnotix.link.R.styleable.HotkeyButtonView;
    /**
     * Like the other R.styleable aliases above, it is resolved when this class is initialised. Its
     * contents change only when the generated R class does, never through edits to this file.
     */
    public final static int[] captureActionViewAttrs = com.telnotix.link.R.styleable.CaptureActionView;
}
