/*
 * A plain leaf mode that uses the AbstractMode behaviour unchanged.
 */
package de.jaltalio.cs.uebb.ttcn.runtime.continuous;

public class ContMode extends AbstractMode
{
}
