/*
 * Response wrapper that holds a list of suggestions under suggestions.
 */
package sg.cylera.sdkosp.sdk.model.netmodel;

import java.util.List;

import sg.cylera.sdkosp.sdk.model.CyleraSuggestion;

public class CyleraSuggestionArrayResp {
    public List<CyleraSuggestion> suggestions;
}
