/*
 * Response wrapper that holds a single suggestion under suggestion.
 */
package sg.cylera.sdkosp.sdk.model.netmodel;

import sg.cylera.sdkosp.sdk.model.CyleraSuggestion;

public class CyleraSuggestionResp {
    public CyleraSuggestion suggestion;
}
