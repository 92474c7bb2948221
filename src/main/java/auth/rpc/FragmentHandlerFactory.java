/*
 * Creates a FragmentHandler that wraps the fragment it is given. It reports FragmentType both as
 * the fragment class and as the handler class.
 */
package auth.rpc;

import java.util.logging.Logger;

public final class FragmentHandlerFactory implements FragmentCreator {
  public static final Logger logger = Logger.getLogger(FragmentHandlerFactory.class.getName());

  @Override
  public final Object create(androidx.fragment.app.l0_2 fragment) {
    return new FragmentHandler(fragment);
  }

  @Override
  public final Class<FragmentType> getFragmentClass() {
    return FragmentType.class;
  }

  @Override
  public final Class<FragmentType> getHandlerClass() {
    return FragmentType.class;
  }

}
