/*
 * Builds a new mutable list of seven report reasons, each a ReportModel made from its title alone.
 * This order is the order ReasonAdapter displays, and the title is what its listener receives.
 */
package app.votd.comment.display;

import com.belnorex.bible.verses.biblegateway.verseoftheday.adapter.ReportModel;

import java.util.ArrayList;
import java.util.List;

public final class ReportReasonsSource {
    public final List<ReportModel> buildReasons() {
        List<ReportModel> reasons = new ArrayList<>();
        reasons.add(new ReportModel("Spam"));
        reasons.add(new ReportModel("False Information"));
        reasons.add(new ReportModel("Violence"));
        reasons.add(new ReportModel("Suicide or Self-Injury"));
        reasons.add(new ReportModel("Harassment"));
        reasons.add(new ReportModel("Hate Speech"));
        reasons.add(new ReportModel("Terrorism"));
        return reasons;
    }
}
