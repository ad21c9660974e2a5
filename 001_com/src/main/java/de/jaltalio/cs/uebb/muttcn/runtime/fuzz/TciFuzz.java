package de.jaltalio.cs.uebb.muttcn.runtime.fuzz;

import com.norlator.ttcn.tri.TriFunctionIdImpl;

import org.etsi.ttcn.tci.TciParameterList;
import org.etsi.ttcn.tci.Value;

/**
 * Lets a TCI fuzzing service pick one of several candidate values; the implementation decides how
 * fuzziness affects the pick.
 */
public interface TciFuzz {
	

	/**
	 * <p>Provides a choice from a given list of TTCN-3 values.
	 * From that list the result is chosen using a fuzzy criterion.</p>
	 * 
	 * @param functionUID the function to select for
	 * @param parameters the values to choose from
	 * @param fuzziness the degree of fuzziness of the choice
	 * @return the chosen value
	 */
	public Value tciFuzzySelect(TriFunctionIdImpl functionUID, TciParameterList parameters,
			float fuzziness);
}
