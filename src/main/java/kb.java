// The program's Storage for Sony Ericsson JP-7.5 and later: ProviderFactory loads it by this name
public class kb implements unnamed.Storage {}
