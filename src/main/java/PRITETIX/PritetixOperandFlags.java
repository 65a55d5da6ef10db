package PRITETIX;

/**
 * This struct contains three flag fields to govern and indicate special 
 * conditions regarding an operand's type, value, or usage.
 */
public class PritetixOperandFlags 
{
	 public boolean Found   ;
	 public boolean Optional;
	 public boolean MaxLen  ;

	 /**
	  * Each PritetixOperand creates its own instance, so flags are never shared.
	  */
	 public PritetixOperandFlags() 
	 {
	    Found    = false;
	    Optional = false;
	    MaxLen   = false;
	 }

}
