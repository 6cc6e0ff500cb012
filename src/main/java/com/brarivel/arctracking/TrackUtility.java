/*
 * Looks up a consignment on the carrier's tracking web page and returns the outcome as a small
 * list. It first loads the page with GET to read the form's hidden state fields, then posts them
 * back with the consignment number, as an ASP.NET form postback expects. The reply is parsed with
 * Jsoup: a "not available" notice becomes a status string, and otherwise the last row of the data
 * table becomes an ArcResultVo.
 */
package com.brarivel.arctracking;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Connection;
import org.jsoup.Jsoup;

public class TrackUtility {
    public static List trackConsignment(String consignmentNo){

        // The tracking page's address is a setting (system property arctracking.trackUrl).
        String trackUrl = System.getProperty("arctracking.trackUrl", "https://www.arclimited.com/cnstrk/cnstrk.aspx");
        // Element 0 is the status slot: it stays empty on success, or becomes "NO RECORD FOUND" or
        // "Server Error"; a parsed record is only ever added at index 1.
        List returnList = new ArrayList(10);
        returnList.add("");
        try {
            // The first request exists only to read the hidden form fields, which the server
            // checks when the form is posted.
            org.jsoup.nodes.Document firstDoc = Jsoup.parse(
                    Jsoup.connect(trackUrl)
                            .ignoreContentType(true)
                            .method(Connection.Method.GET)
                            .execute()
                            .body());

            // A missing hidden field leaves a null element here, whose attr call throws and turns
            // the result into "Server Error".
            org.jsoup.nodes.Element eventTargetElement = firstDoc.getElementById("__EVENTTARGET");
            eventTargetElement.attr("value");
            org.jsoup.nodes.Element eventArgumentElement = firstDoc.getElementById("__EVENTARGUMENT");
            String eventArgument = eventArgumentElement.attr("value");
            org.jsoup.nodes.Element lastFocusElement = firstDoc.getElementById("__LASTFOCUS");
            String lastFocus = lastFocusElement.attr("value");
            org.jsoup.nodes.Element viewStateElement = firstDoc.getElementById("__VIEWSTATE");
            String viewState = viewStateElement.attr("value");
            org.jsoup.nodes.Element viewStateGeneElement = firstDoc.getElementById("__VIEWSTATEGENERATOR");
            String viewStateGene = viewStateGeneElement.attr("value");
            org.jsoup.nodes.Element eventValidationElement = firstDoc.getElementById("__EVENTVALIDATION");
            String eventValidation = eventValidationElement.attr("value");

            // Posts the form as if the number had been typed into its input field, returning the
            // hidden values from the first request unchanged.
            String output = Jsoup.connect(trackUrl)
                    .ignoreContentType(true).followRedirects(true)
                    .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8")
                    .header("Accept-Encoding", "gzip, deflate")
                    .header("Accept-Language", "en-GB,en-US;q=0.9,en;q=0.8")
                    .header("Connection", "keep-alive")
                    .header("Upgrade-Insecure-Requests", "1")
                    .header("Host", "www.arclimited.com")
                    .header("Origin", "https://www.arclimited.com")
                    .referrer("https://www.arclimited.com/cnstrk/cnstrk.aspx")
                    .data("__EVENTTARGET","txtCNSMCNNO")
                    .data("__EVENTARGUMENT",eventArgument)
                    .data("__LASTFOCUS",lastFocus)
                    .data("__VIEWSTATE",viewState)
                    .data("__VIEWSTATEGENERATOR",viewStateGene)
                    .data("__EVENTVALIDATION",eventValidation)
                    .data("txtCNSMCNNO",consignmentNo)
                    .data("submit","Submit")
                    .userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.186 Safari/537.36")
                    .method(Connection.Method.POST)
                    .execute()
                    .body();
            // The site signals an unknown number with this text in the page instead of an empty
            // table.
            if(output.contains("Consignment Status Not Available"))
            {
                returnList.set(0,"NO RECORD FOUND");
            }else {
                org.jsoup.nodes.Element table =Jsoup.parse(output).getElementById("tblData");
                org.jsoup.select.Elements rows = table.select("tr");
                // Only the table's last row is read; its twelve cells, in order, give the fields
                // passed to ArcResultVo.
                org.jsoup.nodes.Element row = rows.last();
                String rowConsignmentNo = row.select("td").get(0).text();
                String bookingStation = row.select("td").get(1).text();
                String destination = row.select("td").get(2).text();
                String status = row.select("td").get(3).text();
                String contactDetails = row.select("td").get(4).text();
                String consignmentDate = row.select("td").get(5).text();
                String actualWeight = row.select("td").get(6).text();
                String deliveryType = row.select("td").get(7).text();
                String paymentBasis = row.select("td").get(8).text();
                String packageCount = row.select("td").get(9).text();
                String invoiceNo = row.select("td").get(10).text();
                String invoiceDate = row.select("td").get(11).text();
                returnList.add(new ArcResultVo(rowConsignmentNo,bookingStation,destination,status,contactDetails,consignmentDate,actualWeight,deliveryType,paymentBasis,packageCount,invoiceNo,invoiceDate));
            }

        } catch (Exception e) {
            // Any failure, whether network, a missing table or too few cells, is reported as
            // "Server Error" in the status slot, and no record is added.
            returnList.set(0,"Server Error");
        }
        return returnList;




    }
}
