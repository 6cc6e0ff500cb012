/*
 * Turns consignment data into HTML strings for display and sharing. Two methods render the same
 * twelve fields of an ArcResultVo in the same order: one as a styled full page for the screen, the
 * other as an email body under an attribution paragraph. A third renders a set of saved
 * consignment numbers as a centred list, or as a message when the set is empty. Each method only
 * joins strings together and keeps no state.
 */
package com.brarivel.arctracking;

import java.util.Set;

public class DisplayUtility {
    /**
     * Builds a complete page with an embedded style sheet and a single-cell table whose spans list
     * the consignment fields. Each value is joined in as it is, so a null field shows as the text
     * null.
     */
    public static String challanHtml(ArcResultVo challan) {
        // The header table starts with a centred prompt row. The next row stacks the fields one
        // per line, because its spans are block-level. A final row with class total1 holds only
        // empty cells.
        return "<html>\n"
                + "<head>\n"
                + "<style>\n"
                + ".fix{position: absolute;left: 0px;z-index: 65;width: 100%;top: 0px;padding-left: 0px;padding-right: 0px;-webkit-backface-visibility: hidden;}\n"
                + ".wraper{margin: 10px;}\n"
                + ".challandetails table tr td.textR{text-align: right;}\n"
                + ".challandetails {background-color: #eeeeee !important;box-shadow: 0px 1px 2px rgba(0,0,0,0.3);margin-bottom: 10px;}\n"
                + ".challandetails .data tr td span{font-family: 'Bodoni MT';display: block;color: #000000;font-size: 13px;margin-bottom: 5px;font-weight:regular;}\n"
                + ".challandetails .data tr td b{font-family: 'Bodoni MT';display: block;color: #fff;font-size: 14px;font-weight:bold}\n"
                + ".challandetails .data tr td b span{font-family: 'Bodoni MT';display: inline-block;margin-bottom: 0px;font-weight:regular;}\n"
                + ".challandetails .data tr.total td{font-size: 16px;color: #000000;font-family: 'Bodoni MT';font-weight:bold}\n"
                + "\n"
                + ".hline { width:100%; height:5px; background: #000000 }\n"
                + ".challanheader {background-color: #eeeeee !important;box-shadow: 0px 1px 2px rgb(0,0,0,0.3);margin-bottom: 10px;}\n"
                + ".challanheader .data1 tr td span{font-family: 'Bodoni MT';display: block;color: #000000;font-size: 13px;margin-bottom: 5px;font-weight:regular;}\n"
                + ".challanheader .data1 tr td b{font-family: 'Bodoni MT';display: block;color: #e91e63;font-size: 14px;font-weight:bold}\n"
                + ".challanheader .data1 tr td b span{font-family: 'Bodoni MT';display: inline-block;margin-bottom: 0px;font-weight:regular;color: #e91e63;}\n"
                + ".challanheader .data1 tr.total1 td{font-size: 16px;color: #000000;font-family: 'Bodoni MT';font-weight:bold}\n"
                + ".challanheader table tr td.textR{text-align: right;}\n"
                + ".challanheader table tr td.textCenter{align: center;}\n"
                + "</style>\n"
                + "</head>\n"
                + "<body bgcolor=\"FF8000\">\n"
                + "<div class=\"wraper\">\n"
                + " <div class=\"challanheader\">\n"
                + "                <table class=\"data1\" width=\"100%\">\n"
                + "                <tr>\n"
                + "               \t\t\t <td class=\"textCenter\">\n"
                + "\t\t\t\t\t\t\t\t <center><span style=\"text-decoration: underline;font-family: 'Bodoni MT';font-weight:bold;font-size: 14px;align: center;color: #e91e63\"><strong>Please Scroll Down to View the Results</strong></span></center>\n"
                + "                        </td>\n"
                + "                </tr>\n"
                + "                <tr>\n"
                + "                     <td class=\"textL\">\n"
                + "\t\t\t\t\t                      <span><strong>Consignment No. : </strong> " + challan.consignmentNo + "</span>\n"
                + "\t\t\t\t\t\t\t\t\t\t  <span><strong>Booking Station : </strong> " + challan.bookingStation + "</span>\n"
                + "\t\t\t\t\t\t\t\t\t\t  <span><strong>Destination : </strong> " + challan.destination + "</span>\n"
                + "\t\t\t\t\t\t\t\t\t\t  <span><strong>Status : </strong> " + challan.status + "</span>\n"
                + "\t\t\t\t\t\t\t\t\t\t  <span><strong>Contact Details : </strong> " + challan.contactDetails + "</span>\n"
                + "\t\t\t\t\t\t\t\t\t\t  <span><strong>Consignment Date : </strong> " + challan.consignmentDate + "</span>\n"
                + "\t\t\t\t\t\t\t\t\t\t  <span><strong>Actual Weight : </strong> " + challan.actualWeight + "</span>\n"
                + "\t\t\t\t\t\t\t\t\t\t  <span><strong>Delivery Type : </strong> " + challan.deliveryType + "</span>\n"
                + "\t\t\t\t\t\t\t\t\t\t  <span><strong>Basis of Payment : </strong> " + challan.paymentBasis + "</span>\n"
                + "\t\t\t\t\t\t\t\t\t\t  <span><strong>No Of Packages : </strong> " + challan.packageCount + "</span>\n"
                + "\t\t\t\t\t\t\t\t\t\t  <span><strong>Invoice No. : </strong> " + challan.invoiceNo + "</span>\n"
                + "\t\t\t\t\t\t\t\t\t\t  <span><strong>Invoice Date : </strong> " + challan.invoiceDate + "</span>\n"
                + "\t\t\t\t\t</td>\n"
                + "\t\t\t\t\t</tr>\n"
                + "</br>                    <tr class=\"total1\">\n"
                + "                        <td></td>\n"
                + "                        <td class=\"textR\" title=\"Total Amount\"></td>\n"
                + "                    </tr>\n"
                + "                </table>\n"
                + "            </div>\n"
                + "</div>\n"
                + "</body>\n"
                + "</html>";
    }

    /**
     * Produces an email body with an attribution paragraph that links to the app's store page,
     * followed by the same fields as challanHtml, each on its own line.
     */
    public static String emailHtml(ArcResultVo challan) {
        // The data paragraph starts with a <br/>, so the first field appears one line down inside
        // it.
        String data = "<p ><br/>";
        // A <br/> comes before each later field, and the paragraph ends with </p><br/> and a
        // newline. Values go in as they are, and a null shows as null.
        data = data + "<strong>Consignment No. : </strong>" + challan.consignmentNo
                + "<br/><strong>Booking Station : </strong> " + challan.bookingStation
                + "<br/><strong>Destination : </strong> " + challan.destination
                + "<br/><strong>Status : </strong> " + challan.status
                + "<br/><strong>Contact Details : </strong> " + challan.contactDetails
                + "<br/><strong>Consignment Date : </strong> " + challan.consignmentDate
                + "<br/><strong>Actual Weight : </strong> " + challan.actualWeight
                + "<br/><strong>Delivery Type : </strong> " + challan.deliveryType
                + "<br/><strong>Basis of Payment : </strong> " + challan.paymentBasis
                + "<br/><strong>No Of Packages : </strong> " + challan.packageCount
                + "<br/><strong>Invoice No. : </strong> " + challan.invoiceNo
                + "<br/><strong>Invoice Date : </strong> " + challan.invoiceDate + "</p><br/>\n";
        // Wraps the attribution paragraph and then the data paragraph in html and body tags, so
        // the consignment details follow the attribution.
        return "<html><body>" + "<p><strong>" + "Data Provided By \"Cargo Tracker\" Android App by Example Apps, " + "<a id=\"arc-link\" href=\"https://play.google.com/store/apps/details?id=com.example.cargotracker&referrer=utm_source%3Dappdatashareemail%26utm_medium%3Demail%26utm_campaign%3Dappdatashareemail\">Download 'Cargo Tracker' App On Google Playstore</a>" + "</strong>" + "</p>" + data + "</body>\n" + "</html>";
    }

    /**
     * Renders stored consignment numbers for the favorites WebView. storedData must not be null,
     * because isEmpty is called on it.
     */
    public static String favoritesHtml(Set<String> storedData) {
        // The html, body, p, strong and center tags opened here are closed in reverse order at the
        // end, so both branches below share one wrapper.
        String data = "<html><body>";
        data = data + "<p><strong>";
        data = data + "<center>";
        // An empty set gets a single coloured message line instead of a heading and a list.
        if (storedData.isEmpty()) {
            data = data + "<font color=\"#e91e63\">" + "No Consignment Numbers in the Favorites" + "</font>";
            data = data + "<br/>";
        } else {
            data = data + "<font color=\"#e91e63\">" + "Consignment Numbers in the Favorites" + "</font>";
            data = data + "<br/>";
            // Example: a set holding two numbers yields the heading and a <br/>, then each number
            // followed by its own <br/>, in the set's iteration order.
            for (String str : storedData) {
                // Each number is added as stored, without sorting, so the display order depends on
                // the set.
                data = data + str;
                data = data + "<br/>";
            }
        }
        data = data + "</center>";
        return data + "</strong>" + "</p>" + "\n</body>\n</html>";
    }
}
