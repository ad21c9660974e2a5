package com.norlator.ttcn.tri;

/**
 * This class is the console implementation of SUTAction.
 * Basically it only prints the given SUT ACTION description to console.
 *
 */
public class SUTActionConsoleManager implements SUTActionDefinition
{
  @Override
  public int sutActionInformal( String description )
  {
    System.out.println( description );
    // Always returns handle 0, since nothing is started that could later be killed.
    return 0;
  }

  @Override
  public int sutActionInformal( String description, int realTimeOffset )
  {
    // The offset is ignored; the description is printed at once.
    System.out.println( description );
    return 0;
  }

  @Override
  public void killSUTActionInformal( int sutActionHandle )
  {
    // do nothing
  }

  @Override
  public void killAllSUTActions()
  {
    //do nothing
  }
}
