/*
 * Process-wide singleton holding at most one Publisher: attachPublisher replaces it and
 * dismissPreview clears it.
 */
package com.wn.livestreamingcapture;

public class PublisherService {

    /**
     * Created eagerly when the class loads.
     */
    private static PublisherService service = new PublisherService();

    public static PublisherService getService() {
        return service;
    }

    private PublisherService() {
    }


    private Publisher publisher;

    public void attachPublisher(Publisher publisher) {
        this.publisher = publisher;

    }

    public void dismissPreview() {
        if (publisher != null) {
            publisher = null;
        }
    }

}
