/*
 * words_result reads null unless set, so check it before looping over it; each WordsResultBean
 * holds the text of one line in words.
 */
package cn.misatix.data.http.core.bean.baidu;

/**
 * The answer of text recognition: one entry per line found.
 */
public class BaiduOcrBean extends BaiduBaseBean {
    private java.util.List<WordsResultBean> words_result;

    public java.util.List<WordsResultBean> getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
