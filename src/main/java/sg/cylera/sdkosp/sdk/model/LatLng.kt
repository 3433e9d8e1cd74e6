package sg.cylera.sdkosp.sdk.model

/**
 * A named point for the AR screens; not the Mapbox LatLng.
 */
data class LatLng(val lat: Double, val lng: Double, val name: String = "")
