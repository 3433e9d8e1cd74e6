/*
 * A location marker that labels itself: it keeps a fixed on-screen size and, each time
 * LocationScene anchors it, wraps the new anchor in an InformationNode and writes the marker's
 * name into the view its node renders.
 */
package uk.co.appoly.arcorelocation.marker;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.google.ar.core.Anchor;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.rendering.ViewRenderable;

import sg.cylera.sdkosp.R;

import uk.co.appoly.arcorelocation.rendering.InformationNode;

public class DirectionInformationMarker extends LocationMarker {

    public String name;
    public DirectionInformationMarker(double longitude, double latitude, Node node, String name) {
        super(longitude, latitude, node);
        this.setScalingMode(ScalingMode.FIXED_SIZE_ON_SCREEN);
        this.name = name;
    }

    @Override
    @RequiresApi(api = 24)
    public void initAnchorNode(Anchor anchor) {
        anchorNode = new InformationNode(anchor);
        // The name is written only when the node renders an Android view; a model renderable, or
        // none yet (null fails instanceof), leaves the label as it is.
        if (node.getRenderable() instanceof ViewRenderable){

            ViewRenderable renderable = (ViewRenderable) node.getRenderable();

            View rootView = renderable.getView();
            TextView name = rootView.findViewById(R.id.spot_name_tv);
            name.setText(this.name);
        }
    }
}
