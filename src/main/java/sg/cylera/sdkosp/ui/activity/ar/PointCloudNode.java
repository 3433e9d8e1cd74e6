package sg.cylera.sdkosp.ui.activity.ar;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.google.ar.core.PointCloud;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Color;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.ShapeFactory;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The feature points ARCore found in the latest frame, as small white dots: one child node per
 * point, kept between frames and hidden when there are fewer points.
 */
@RequiresApi(Build.VERSION_CODES.N)
public class PointCloudNode extends Node {
    private static final float DOT_RADIUS = 0.005f;
    private final List<Node> dots = new ArrayList<>();
    private ModelRenderable dotRenderable;

    public PointCloudNode(Context context) {
        MaterialFactory.makeOpaqueWithColor(context, new Color(1f, 1f, 1f, 1f))
                .thenAccept(material -> dotRenderable = ShapeFactory.makeSphere(DOT_RADIUS, Vector3.zero(), material));
    }

    /**
     * The points come as x, y, z, confidence each, in world space. Nothing changes for a null cloud
     * or before the dot is built.
     */
    public void update(PointCloud pointCloud) {
        if (pointCloud == null || dotRenderable == null) {
            return;
        }
        FloatBuffer points = pointCloud.getPoints();
        int count = points.remaining() / 4;
        for (int i = 0; i < Math.max(count, dots.size()); i++) {
            if (i == dots.size()) {
                Node dot = new Node();
                dot.setRenderable(dotRenderable);
                dot.setParent(this);
                dots.add(dot);
            }
            dots.get(i).setEnabled(i < count);
            if (i < count) {
                int at = points.position() + 4 * i;
                dots.get(i).setWorldPosition(new Vector3(points.get(at), points.get(at + 1), points.get(at + 2)));
            }
        }
    }
}
