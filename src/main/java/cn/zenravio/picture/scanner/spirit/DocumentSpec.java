/*
 * Holds fixed sizes and ratios for photos, paper and cards, plus the document types the app
 * offers. getSizeSpec turns a document type number into a seven-value float array, built from the
 * same numbers as the named constants. Many ratios are quotients of the sizes, so changing a size
 * without its ratios leaves them out of step.
 */
package cn.zenravio.picture.scanner.spirit;

public class DocumentSpec {

    /**
     * The small photo size is square, 2160 by 2160; the large one, 3264 by 2448, is 4:3.
     */
    public static final int photoWidthSmall = 2160;
    public static final int photoHeightSmall = 2160;
    public static final int photoWidthLarge = 3264;
    public static final int photoHeightLarge = 2448;
    /**
     * The B set pairs a 3368 by 2380 paper with a 1621.4 by 1190.52 card and a 36 margin.
     */
    public static final float marginB = 36f;
    public static final float paperLongSideB = 3368f;
    public static final float cardWidthB = 1621.4f;
    public static final float paperShortSideB = 2380f;
    public static final float cardHeightB = 1190.52f;

    public static final int thumbnailSize = 480;

    /**
     * These equal paperLongSideB and paperShortSideB, and match the first two values of
     * getSizeSpec for types 2 and 7.
     */
    public static final float paperShortSide = 2380f;
    public static final float paperLongSide = 3368f;

    public static final float baseMargin = 36f;
    public static final float cardWidthA = 997.76f;
    public static final float cardHeightA = 680.28f;
    public static final float cardHeightD = 1995.56f;
    public static final float cardHeightC = 1417.32f;
    public static final float offsetZ = 0f;
    public static final float offsetY = 0f;
    public static final float offsetX = 0f;
    public static final float offsetW = 0f;

    public static final int previewWidth = 2160;
    public static final int previewHeight = 4320;
    public static final int previewInset = 302;
    public static final float baseWidth = 960f;

    /**
     * docTypeNames and docTypeValues are parallel arrays: the name at index i pairs with the value
     * at index i. So the six names map in order to 3 through 8, the range that getSizeSpec
     * accepts.
     */
    public static final String[] docTypeNames = new String[]{"银行卡", "身份证", "驾驶证", "户口本", "营业执照", "护照"};
    public static final int[] docTypeValues = new int[]{3, 4, 5, 6, 7, 8};

    public static final int docTypeCode1 = 0;
    public static final int docTypeCode2 = 0;
    public static final int docTypeCode3 = 1;
    public static final int docTypeCode4 = 1;
    public static final int docTypeCode5 = 2;
    public static final int docTypeCode6 = 3;
    public static final int docTypeCode7 = 7;
    public static final int docTypeCode8 = 4;
    public static final int docTypeCode9 = 3;
    public static final int docTypeCode10 = 5;
    public static final int docTypeCode11 = 6;
    public static final int docTypeCode12 = 0;
    public static final int docTypeCode13 = 8;
    public static final int docTypeCode14 = 1;
    public static final int docTypeCode15 = 1;
    public static final int docTypeCode16 = 2;
    public static final int docTypeCode17 = 15;
    public static final int docTypeCode18 = 6;
    public static final int docTypeCode19 = 4;
    public static final int docTypeCode20 = 7;
    public static final int docTypeCode21 = 8;
    public static final int docTypeCode22 = 14;
    public static final int docTypeCode23 = 11;
    public static final int docTypeCode24 = 16;
    public static final int docTypeCode25 = 9;
    public static final int docTypeCode26 = 17;
    public static final int docTypeCode27 = 10;
    public static final int docTypeCode28 = 18;
    public static final int docTypeCode29 = 19;
    public static final int docTypeCode30 = 20;
    public static final int docTypeCode31 = 21;

    /**
     * ratioA is paperShortSide / paperLongSide, 2380 / 3368 ≈ 0.70665; ratioC is its inverse, 3368
     * / 2380 ≈ 1.41513.
     */
    public static final float ratioA = 0.70665085f;
    public static final float ratioB = 0.7f;
    public static final float scaleOne = 1.0f;
    public static final float tolerance = 44f;
    public static final float ratioC = 1.4151261f;

    public static final float ratioD = 0.70665085f;
    public static final float baseHeight = 604f;
    /**
     * marginRatio is baseMargin / baseWidth: 36 / 960 = 0.0375.
     */
    public static final float marginRatio = 0.0375f;
    public static final float aspectRatioA = 0.7f;
    public static final float aspectRatioB = 0.7f;
    /**
     * Each of ratioE, ratioG, ratioI and ratioK is a width over a height: 960 / 604 ≈ 1.5894,
     * 997.76 / 680.28 ≈ 1.4667, 1621.4 / 1190.52 ≈ 1.3619, 1417.32 / 1995.56 ≈ 0.7102.
     */
    public static final float ratioE = 1.589404f;
    /**
     * ratioF, ratioH, ratioJ and ratioL are 2380 divided by a width: 2380 / 960 ≈ 2.4792, 2380 /
     * 997.76 ≈ 2.3853, 2380 / 1621.4 ≈ 1.4679, 2380 / 1417.32 ≈ 1.6792.
     */
    public static final float ratioF = 2.4791667f;
    public static final float ratioG = 1.4666902f;
    public static final float ratioH = 2.385343f;
    public static final float ratioI = 1.3619258f;
    public static final float ratioJ = 1.4678673f;
    public static final float ratioK = 0.71023667f;
    public static final float ratioL = 1.6792257f;
    /**
     * ratioM is 44 / 997.76 ≈ 0.0441 and ratioN is 36 / 1417.32 ≈ 0.0254, each a margin over a
     * width.
     */
    public static final float ratioM = 0.04409878f;
    public static final float ratioN = 0.025400052f;
    public static final float maxScale = 0.9f;
    public static final float offsetV = 0f;
    public static final float unitScaleB = 1.0f;
    public static final float offsetU = 0f;
    public static final float ratioO = 0.8f;
    public static final float ratioP = 0.8f;

    /**
     * 根据文档类型获取参数信息
     */
    public static float[] getSizeSpec(int docType) {
        // Layout of the result: width, height, margin over width, 2380 over width, width over
        // height, a scale factor, and a last value of 90 or 0. For example, type 5 gives 997.76,
        // 680.28, 44 / 997.76, 2380 / 997.76, 997.76 / 680.28, 0.7, 90.
        float[] sizeSpec;
        // A new array is built on each call, so a caller can change the result without affecting
        // later calls.
        switch (docType) {
            case 5:
                sizeSpec = new float[]{997.76f, 680.28f, 0.04409878f, 2.385343f, 1.4666902f, 0.7f, 90};
                break;
            case 3:
            case 4:
            // Types 3 and 4 share this entry with any type not listed, such as 0 or 9: 960 by 604
            // with a 36 margin.
            default:
                sizeSpec = new float[]{960f, 604f, 0.0375f, 2.4791667f, 1.589404f, 0.7f, 90};
                break;
            case 6:
                // Type 6 uses the B card size, no margin and a 0.9 scale.
                sizeSpec = new float[]{1621.4f, 1190.52f, 0f, 1.4678673f, 1.3619258f, 0.9f, 0};
                break;
            case 8:
                // Type 8 has width below height, so its width-over-height value is below 1.
                sizeSpec = new float[]{1417.32f, 1995.56f, 0.025400052f, 1.6792257f, 0.71023667f, 0.7f, 0};
                break;
            case 7:
                // Types 7 and 2 build the same array: the full paper, 2380 by 3368, with 2380 over
                // width equal to 1.0.
                sizeSpec = new float[]{2380f, 3368f, 0f, 1.0f, 0.70665085f, 0.8f, 0};
                break;
            case 2:
                sizeSpec = new float[]{2380f, 3368f, 0f, 1.0f, 0.70665085f, 0.8f, 0};
                break;
        }
        return sizeSpec;
    }
}
