/*
 * Carries one message: a PritetixFunction code, its PritetixFunctionResult, domain, flag, sequence
 * and operand fields, and a SalAsyncInfo built from 0 and a context. Init() resets everything
 * except AsyncInfo; Init(int) also reinitialises AsyncInfo.
 */
package PRITETIX;

import SAL.SalAsyncInfo;

public class PritetixMessageInfo 
{
	public int Function;
	public int FunctionResult;
	public int DomainHandle;
	public int BitwiseFlag;
	public int SequenceNumber;
	public int OperandsLength;
	public int NumOperands;
	public PritetixOperand [] Operands;
	public SalAsyncInfo AsyncInfo;

	/**
	 * Constructor for an PritetixMessageInfo object.
	 */
	public PritetixMessageInfo() 
	{
	   this(0);
	}

	public PritetixMessageInfo(int Context) 
	{
	   Init();

	   AsyncInfo = new SalAsyncInfo(0, Context);

	}

	public void Init()
	{
	   // -1 matches no PritetixFunction code, so an unset message can be told apart.
	   Function = -1;
	   FunctionResult = PritetixFunctionResult.SUCCESS;
	   DomainHandle = 0;
	   BitwiseFlag = 0;
	   SequenceNumber = 0;
	   OperandsLength = 0;
	   NumOperands = 0;
	   Operands = null;
	}

	public void Init(int Context)
	{
		Init();
		AsyncInfo.Init(0, Context);
	}

}
