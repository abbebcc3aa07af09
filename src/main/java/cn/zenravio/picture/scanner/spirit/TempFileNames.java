/*
 * Builds throwaway image and zip file names and returns the app's temporary share directory path.
 */
package cn.zenravio.picture.scanner.spirit;

import java.io.File;

public class TempFileNames {

    /**
     * The parts are joined without separators. For example, 42, millis 1000 and 7 give
     * "img_4210007.jpg".
     */
    public static String newImageFileName() {
        return "img_" + 
                randomNumber()
                + System.currentTimeMillis() +
                +randomNumber() + ".jpg";
    }

    public static String newImageBaseName() {
        return "img_" + randomNumber()
                + System.currentTimeMillis() +
                +randomNumber();
    }
    /**
     * Math.random() lies in [0,1), so the result is 1 to 100000. For example, 0.42 gives 42001.
     */
    public static int randomNumber(){
        return (int) (1 + Math.random() * (100000));
    }

    public static String newZipFileName() {
        return "img_" +
                randomNumber()
                + System.currentTimeMillis()
                + randomNumber() + ".zip";
    }

    public static final String TEMP_SHARE_DIR_NAME = "temp_share";

    /**
     * The path ends with a separator, so a file name can be appended directly.
     */
    public static String getTempShareDir() {
        return AppContextHolder.getContext().getExternalFilesDir(TEMP_SHARE_DIR_NAME).getAbsolutePath() + File.separator;
    }

}
