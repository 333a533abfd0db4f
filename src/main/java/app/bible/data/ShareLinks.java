/*
 * Holds the fixed texts and links used when sharing: a bare website host, two invitation prefixes,
 * a longer share message and several link constants, one per kind of shared content. Each value
 * has a static getter, and the nested companion repeats every getter by forwarding to it, so both
 * paths return the same string. All values are set once in the static block. Only shareMessage is
 * not final, so it alone can be reassigned at run time.
 */
package app.bible.data;

public final class ShareLinks {

    /**
     * Every method here forwards to the static getter of the same name and adds no logic of its
     * own.
     */
    public static final class ShareLinksCompanion {
        public ShareLinksCompanion() {
        }

        public final String getLinkMain() {
            return ShareLinks.getLinkMain();
        }

        public final String getDevotionInvite() {
            return ShareLinks.getDevotionInvite();
        }

        public final String getWebsiteHost() {
            return ShareLinks.getWebsiteHost();
        }

        public final String getLinkPrayer() {
            return ShareLinks.getLinkPrayer();
        }

        public final String getLinkQuotes() {
            return ShareLinks.getLinkQuotes();
        }

        public final String getDownloadInvite() {
            return ShareLinks.getDownloadInvite();
        }

        public final String getShareMessage() {
            return ShareLinks.getShareMessage();
        }

        public final String getLinkStory() {
            return ShareLinks.getLinkStory();
        }

        public final String getLinkVotdImage() {
            return ShareLinks.getLinkVotdImage();
        }

        public final String getLinkReflection() {
            return ShareLinks.getLinkReflection();
        }

        public final String getLinkVotdText() {
            return ShareLinks.getLinkVotdText();
        }

        public final String getLinkRate() {
            return ShareLinks.getLinkRate();
        }
    }

    /**
     * A host name only, with no scheme or path, unlike the full links below.
     */
    public static final String websiteHost;
    public static final String devotionInvite;
    public static final String downloadInvite;
    public static final String linkMain;
    public static final String linkVotdImage;
    public static final String linkReflection;
    public static final String linkVotdText;
    public static final String linkPrayer;
    public static final String linkStory;
    public static final String linkQuotes;
    public static final String linkRate;
    /**
     * Not final, so any code that assigns it changes the text that every later getShareMessage
     * call returns.
     */
    public static String shareMessage;
    public static final ShareLinksCompanion companion;

    static {
        companion = new ShareLinksCompanion();
        websiteHost = "www.devotion-app.example";
        // Both invitation strings and shareMessage end in ":- " plus a space, so text appended
        // directly comes after the separator.
        devotionInvite = "To begin your daily devotion download now:- ";
        downloadInvite = "Download now to read more:- ";
        // linkMain and the five links after it are short links with the same host, one per kind of share.
        // Only the code after the slash tells them apart.
        linkMain = "https://link.devotion-app.example/mVFa";
        linkVotdImage = "https://link.devotion-app.example/iDzQ";
        linkReflection = "https://link.devotion-app.example/1ux2";
        linkVotdText = "https://link.devotion-app.example/LbNr";
        linkPrayer = "https://link.devotion-app.example/Fc4u";
        linkStory = "https://link.devotion-app.example/3Xou";
        // Unlike the short codes around it, this link's path is a readable name.
        linkQuotes = "https://link.devotion-app.example/get_app_quotes";
        // Uses the same short-code form as linkMain and the five links after it, though it is
        // listed after linkQuotes.
        linkRate = "https://link.devotion-app.example/rM3L";
        shareMessage = "I love this bible app as it has helped me in getting closer to God. It has features like share, bookmark, add notes and much more. To begin your daily devotion download this now:- ";
    }

    public final static String getLinkMain() {
        return linkMain;
    }

    public final static String getDevotionInvite() {
        return devotionInvite;
    }

    public final static String getWebsiteHost() {
        return websiteHost;
    }

    public final static String getLinkPrayer() {
        return linkPrayer;
    }

    public final static String getLinkQuotes() {
        return linkQuotes;
    }

    public final static String getDownloadInvite() {
        return downloadInvite;
    }

    public final static String getShareMessage() {
        return shareMessage;
    }

    public final static String getLinkStory() {
        return linkStory;
    }

    public final static String getLinkVotdImage() {
        return linkVotdImage;
    }

    public final static String getLinkReflection() {
        return linkReflection;
    }

    public final static String getLinkVotdText() {
        return linkVotdText;
    }

    public final static String getLinkRate() {
        return linkRate;
    }
}
